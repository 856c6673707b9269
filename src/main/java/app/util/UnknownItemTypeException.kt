package app.util

/** A list row whose item the adapter has no view type for. */
class UnknownItemTypeException(viewType: Int) : IllegalStateException("Unknown item type: $viewType")
