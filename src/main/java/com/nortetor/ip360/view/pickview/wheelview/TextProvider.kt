/*
 * Objects implementing this supply their own wheel label text.
 */
package com.nortetor.ip360.view.pickview.wheelview

/**
 * 提供滚轮项显示的文字。
 */
interface TextProvider {
    fun getLabel(): String
}
