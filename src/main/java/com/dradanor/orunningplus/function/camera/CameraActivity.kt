package com.dradanor.orunningplus.function.camera

import android.Manifest
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Environment
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.Toast
import app.camera.CameraCloseClickListener
import app.camera.CameraFocusThread
import app.camera.FlashToggleClickListener
import app.camera.PhotoPickClickListener
import app.camera.SwitchCameraClickListener
import app.core.main.util.CameraController
import app.util.AppLogger
import com.dradanor.blaupunktcoach.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.service.BleService
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Remote-shutter camera: preview, flash, switch, album; the band's camera mode is on while it is open. */
@Suppress("DEPRECATION")
class CameraActivity : BaseActivity(), SurfaceHolder.Callback, CameraController.Listener {
    @JvmField var camera: Camera? = null
    @JvmField var cameraId = 0
    @JvmField var surfaceHolder: SurfaceHolder? = null

    override fun getLayoutId() = R.layout.activity_camera

    override fun initView() {
        CameraController.instance.listener = this
        findViewById<SurfaceView>(R.id.sv_camera)!!.holder.addCallback(this)
    }

    override fun initData() {
        BleService.currentDevice?.setCameraMode(true)
    }

    override fun initListeners() {
        findViewById<View>(R.id.iv_close)!!.setOnClickListener(CameraCloseClickListener(this))
        findViewById<View>(R.id.openLight)!!.setOnClickListener(FlashToggleClickListener(this))
        findViewById<View>(R.id.iv_switch_camera)!!.setOnClickListener(SwitchCameraClickListener(this))
        findViewById<View>(R.id.iv_album)!!.setOnClickListener(PhotoPickClickListener(this))
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceHolder = holder
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 1)
        } else openCamera()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) openCamera()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceHolder = null
        releaseCamera()
    }

    private fun openCamera() {
        releaseCamera()
        camera = try { Camera.open(cameraId) } catch (e: Exception) { null }
        surfaceHolder?.let { startPreview(camera, it) }
    }

    fun startPreview(camera: Camera?, holder: SurfaceHolder) {
        if (camera == null) return
        try {
            camera.setPreviewDisplay(holder)
            camera.setDisplayOrientation(90)
            camera.startPreview()
            CameraFocusThread(this).start()
        } catch (e: Exception) {
            AppLogger.log("camera preview failed: $e")
        }
    }

    fun releaseCamera() {
        camera?.run { stopPreview(); release() }
        camera = null
    }

    /** After a successful focus the camera keeps focusing by itself where it can. */
    fun onAutoFocused(camera: Camera) {
        val params = camera.parameters
        if (params.supportedFocusModes?.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) == true) {
            camera.cancelAutoFocus()
            params.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
            camera.parameters = params
        }
    }

    /** Takes a JPEG into the app's pictures folder, then resumes the preview. */
    override fun takePicture() {
        val cam = camera ?: return
        cam.takePicture(null, null) { data, c ->
            val dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(filesDir, "pictures")
            val file = File(dir.apply { mkdirs() }, "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + ".jpg")
            file.writeBytes(data)
            Toast.makeText(this, getString(R.string.set_picture_saved, file.absolutePath), Toast.LENGTH_SHORT).show()
            if (camera === c) c.startPreview()
        }
    }

    /** The band's close. */
    override fun close() = finish()

    override fun onDestroy() {
        BleService.currentDevice?.setCameraMode(false)
        releaseCamera()
        CameraController.instance.run { if (listener === this@CameraActivity) listener = null }
        super.onDestroy()
    }

    companion object {
        @JvmStatic fun onCloseClick(activity: CameraActivity) = activity.finish()
    }
}
