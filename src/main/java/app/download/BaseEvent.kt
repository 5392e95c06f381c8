package app.download

/** Marker of the events sent over the EventBus; receivers tell them apart with `is`. */
interface BaseEvent

/** Asks the web screen to go fullscreen. */
data class GeneralEvent(val fullScreen: Boolean) : BaseEvent

/** The advanced mode was switched on or off. */
data class AdvancedToggledEvent(val enabled: Boolean) : BaseEvent

/** The web client shows a logged-in user. */
class LoginEvent : BaseEvent

/** The saved statuses changed. */
class RefreshEvent : BaseEvent

/** The preview asks for landscape (true) or portrait. */
data class RotationChangedEvent(val isLandscape: Boolean) : BaseEvent
