/*
 * Builds Segments the same way as SegmentFactoryOne, from the id, the previous segment and 0.
 */
package app.semaphore

object SegmentFactoryTwo : (Long, Segment?) -> Segment {
    override fun invoke(id: Long, prev: Segment?): Segment = Segment(id, prev, 0)
}
