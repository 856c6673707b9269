/*
 * Continuation frame for XmlParser.parse. It carries a byte array, the resumed result and a label,
 * and on resume it re-enters parse with itself.
 */
package s3.xml;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import parsing.XmlParser;

public final class ContinuationState extends ContinuationImpl {
    public byte[] body;
    public Object result;
    public int label;


    public ContinuationState(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // parse is called with null as its first argument and this frame, whose label now has its
        // top bit set.
        return XmlParser.parse(null, this);
    }
}
