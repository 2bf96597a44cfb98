/*
 * Small value types for the capture flow: the mode and lens choices, and the bound camera's
 * capture use case together with whether that camera has a flash.
 */
package com.velberia.presentation.upload

import androidx.camera.core.ImageCapture

/** In the order of CameraScreen's mode labels: «Камера», «Рисовать», «Примечание». */
enum class CameraMode { CAMERA, DRAW, NOTE }

enum class CameraLens { FRONT, BACK }

/** What a bound camera offers the capture screen. */
class CameraSession(val imageCapture: ImageCapture, val hasFlashUnit: Boolean)
