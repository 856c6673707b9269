/*
 * Click handler that passes its document type and the upload data's URI and file name to the view
 * model's uploadDocument.
 */
package kyc2

import X.r0_2
import android.view.View
import bb.a_2
import com.valbeto.features.kyc.ui.KycFragment
import com.valbeto.libraries.uploadservice.data.UploadData
import document.DocType

class KycUploadClickListener(
    val fragment: KycFragment,
    val docType: DocType,
    val uploadData: UploadData
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val vm = fragment.viewModel
        val uri = uploadData.uri
        val fileName = uploadData.fileName

        // This block only converts values to strings and calls r0_2.s; the upload below runs
        // whether or not it executes.
        if (a_2.b.size > 0) {
            docType.toString()
            uri.toString()
            r0_2.s(2)
        }

        vm.uploadDocument(docType, uri, fileName)
    }
}
