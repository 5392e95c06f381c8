package event

import app.download.BaseEvent

/** The preview asks for the next (true) or previous page. */
data class PageChangedEvent(val isNext: Boolean) : BaseEvent
