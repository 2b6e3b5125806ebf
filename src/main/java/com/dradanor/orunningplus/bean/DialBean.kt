package com.dradanor.orunningplus.bean

/** Reply of the dial list request (gson). */
class DialBean(var code: Int = 0, var msg: String? = null, var data: List<DataBean>? = null) {
    class DataBean(var dialId: String? = null, var name: String? = null, var previewUrl: String? = null, var filePath: String? = null)
}
