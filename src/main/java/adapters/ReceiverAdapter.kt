package adapters

/** Adapts a receiver's delegate; built by app.flags.ReceiverAdapterFactory. */
class ReceiverAdapter(val delegate: Any?)
