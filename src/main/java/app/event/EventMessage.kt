package app.event

/**
 * The one event class of the app. EventBus delivers by class, so every poster and subscriber must use this
 * class.
 */
class EventMessage @JvmOverloads constructor(val type: String, val data: Any? = null)
