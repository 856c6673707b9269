package K0

/** An identity provider of an auth scheme. */
interface c

/** The identity providers an auth scheme can choose from. */
interface f_2
