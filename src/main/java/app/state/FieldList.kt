package app.state

import app.sts.model.ProvidedContext

/** The provided-contexts list of an STS request; each item is written as a nested document. */
class FieldList(val items: List<ProvidedContext> = emptyList())
