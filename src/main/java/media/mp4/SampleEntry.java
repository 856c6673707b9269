/*
 * Base for sample entries; dataReferenceIndex starts at 1 and subclasses write it after six
 * reserved bytes.
 */
package media.mp4;

import media.box.Box;

public abstract class SampleEntry extends Box {

    public int dataReferenceIndex;

    public SampleEntry(String fourcc) {
        super(fourcc);
        dataReferenceIndex = 1;
    }
}
