package com.dradanor.orunningplus.bean

/** A phone notification to forward to the band. */
class NotificationDate(val pkg: String?, val contentTitle: String?, val contentText: String?)
