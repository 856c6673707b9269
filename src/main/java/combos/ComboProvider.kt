package combos

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import usecase.GenerateQrCodeUseCase

/** Builds the QR generator from the screen's context and two dispatchers (write, encode). */
class ComboProvider(
    private val context: I9.a_2<*>,
    private val dispatcher: I9.a_2<*>,
    private val computeDispatcher: I9.a_2<*>,
    private val index: Int,
) : v9.c<Any> {
    override fun get(): Any =
        GenerateQrCodeUseCase(
            context.get() as Context,
            dispatcher.get() as CoroutineDispatcher,
            computeDispatcher.get() as CoroutineDispatcher,
        )
}
