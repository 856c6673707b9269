package app.api

/** The role credentials a sign-in response carries; no code reads their fields. */
class DetailCardBinding
