package events

import app.download.BaseEvent

/** Asks the web screen to show the advanced mode sheet. */
data class AdvancedDialogEvent(val show: Boolean) : BaseEvent
