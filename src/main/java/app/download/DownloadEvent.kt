package app.download

/**
 * Carries whether a download succeeded and which kind it was.
 */
data class DownloadEvent(val isSuccess: Boolean, val type: String) : BaseEvent {
    // Events built from a type alone always report success
    constructor(type: String) : this(true, type)
}
