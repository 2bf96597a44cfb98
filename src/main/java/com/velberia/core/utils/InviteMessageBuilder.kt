/*
 * Builds the invitation SMS text with the friend code inserted.
 */
package com.velberia.core.utils

object InviteMessageBuilder {
    fun buildSmsMessage(code: String): String =
        "Присоединяйся ко мне в VelbeRia! Добавь меня в друзья по коду: $code"
}
