/*
 * Creates each new Segment from its id and predecessor, with 0 as the third argument.
 */
package app.semaphore

object SegmentFactoryOne : (Long, Segment?) -> Segment {
    override fun invoke(id: Long, prev: Segment?): Segment = Segment(id, prev, 0)
}
