// Stand-in for the ImagePicker library (com.github.nguyenhoanglam:ImagePicker, not served): one picked image.
package com.nguyenhoanglam.imagepicker.model

import android.net.Uri

class Image(val uri: Uri)
