package network

/** A read found nothing stored or nothing sent back. */
class DataNotFoundException(message: String? = null) : Exception(message)
