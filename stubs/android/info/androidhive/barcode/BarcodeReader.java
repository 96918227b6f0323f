/*
 * Stand-in for the camera barcode reader (not served by any registry). A camera is a device: in
 * place of the camera picture this fragment shows a text field, and the code typed into it is
 * handed to the activity through onScanned when the field's action (Done, Enter) is sent.
 */
package info.androidhive.barcode;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.text.InputType;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.vision.barcode.Barcode;

import java.util.List;

public class BarcodeReader extends Fragment {

    public interface BarcodeReaderListener {
        void onScanned(Barcode barcode);

        void onScannedMultiple(List<Barcode> barcodes);

        void onBitmapScanned(SparseArray<Barcode> sparseArray);

        void onScanError(String errorMessage);

        void onCameraPermissionDenied();
    }

    private BarcodeReaderListener listener;
    private ToneGenerator beep;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (BarcodeReaderListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EditText code = new EditText(inflater.getContext());
        code.setHint("Barcode");
        code.setInputType(InputType.TYPE_CLASS_TEXT);
        code.setImeOptions(EditorInfo.IME_ACTION_DONE);
        code.setOnEditorActionListener((v, actionId, event) -> {
            String text = v.getText().toString().trim();
            if (!text.isEmpty()) {
                listener.onScanned(new Barcode(text));
            }
            return true;
        });
        return code;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            listener.onCameraPermissionDenied();
        }
    }

    public void playBeep() {
        if (beep == null) {
            beep = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        }
        beep.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
    }
}
