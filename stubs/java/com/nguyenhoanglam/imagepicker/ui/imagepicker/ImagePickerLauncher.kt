// Stand-in for the ImagePicker library (com.github.nguyenhoanglam:ImagePicker, not served): the launcher asks the
// system's content picker for one image and hands its content URI back as an Image.
package com.nguyenhoanglam.imagepicker.ui.imagepicker

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.nguyenhoanglam.imagepicker.model.Image

class ImagePickerLauncher(private val resultLauncher: ActivityResultLauncher<Intent>) {

    fun launch() {
        resultLauncher.launch(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"))
    }
}

fun ComponentActivity.registerImagePicker(callback: (ArrayList<Image>) -> Unit): ImagePickerLauncher {
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val images = ArrayList<Image>()
        val uri = result.data?.data
        if (result.resultCode == Activity.RESULT_OK && uri != null) {
            images.add(Image(uri))
        }
        callback(images)
    }
    return ImagePickerLauncher(resultLauncher)
}
