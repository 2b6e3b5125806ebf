/*
 * Pairs a sport type id with whether it is currently selected.
 */
package com.dradanor.orunningplus.bean

class SportTypeBean(val type: Int, var isSelect: Boolean)
