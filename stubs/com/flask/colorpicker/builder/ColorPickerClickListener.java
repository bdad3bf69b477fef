/* Stand-in written for this project (flask colorpicker replacement): the OK callback of the colour dialog. */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
