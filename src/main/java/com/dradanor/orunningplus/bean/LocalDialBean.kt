package com.dradanor.orunningplus.bean

/** A dial file kept on the phone. */
class LocalDialBean(val filePath: String, val name: String? = null)
