package com.dradanor.orunningplus.bean

/** Reply of the dial list request (gson). */
class DialBean(var data: List<DataBean>? = null) {
    class DataBean(var filePath: String? = null)
}
