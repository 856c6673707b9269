package data

/** Holds a DAO for the sign-out cleanup. */
class DaoHolder(val dao: Any)
