/*
 * Groups whether an ad sits in a dialog with its module_type and did values.
 */
package com.jingling.common.bean

class BottomADParam(val isDialog: Boolean, val module_type: String, val did: String)
