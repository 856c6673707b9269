/*
 * Empty abstract base that dialog screens extend from SheetDialog.
 */
package app.screen;

import sheet.SheetDialog;

public abstract class BaseSheetDialog extends SheetDialog {
}
