package com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.evrotia.goscreenlock.theme.zfilp.getjar.view.DensityUtil;

/**
 * Flips the view around its centre in 3D. The default axis is Y; useXAxis switches to X.
 */
public class Flip3dAnimation extends Animation {
	private int axis = 2;
	
	Camera camera;
	float fromDegrees;
	float toDegrees;
	float deltaDegrees;
	float pivotX;
	float pivotY;

	public Flip3dAnimation(float fromDegrees, float toDegrees) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.deltaDegrees = toDegrees - fromDegrees;
		this.camera = new Camera();
		// Camera.setLocation is missing on old platforms
		try {
			// The SDK string parse is used on both old and new platforms. Newer levels put the
			// camera further back (-50dp instead of -20dp), which reduces perspective distortion.
			if (Integer.parseInt(Build.VERSION.SDK) >= 19) {
				camera.setLocation(0, 0, DensityUtil.dp(-50));
			} else {
				camera.setLocation(0, 0, DensityUtil.dp(-20));
			}
		} catch (NoSuchMethodError e) {
			// ignore
		}
	}
	
	public final void setDegrees(float fromDegrees, float toDegrees) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.deltaDegrees = toDegrees - fromDegrees;
	}
	
	public final void useXAxis() {
		axis = 1;
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation) {
		Matrix matrix = transformation.getMatrix();
		// Linear in interpolatedTime; for example, from 30 to 360 at t=0.5 gives 195 degrees.
		float degrees = fromDegrees + deltaDegrees * interpolatedTime;
		// save/restore keeps each frame's rotation from adding up on the shared Camera.
		camera.save();
		camera.translate(0, 0, 0);
		if (axis == 1) {
			camera.rotateX(degrees);
		} else {
			camera.rotateY(degrees);
		}
		camera.getMatrix(matrix);
		camera.restore();
		// The pre and post translations move the rotation origin from the top-left corner to the
		// pivot computed in initialize.
		matrix.postTranslate(pivotX, pivotY);
		matrix.preTranslate(-pivotX, -pivotY);
		onDegreesChanged(degrees);
	}

	
	/**
	 * Hook called for every frame with the current angle. It does nothing here.
	 */
	protected void onDegreesChanged(float degrees) {
		
	}	
	
	@Override
	public boolean willChangeBounds() {
		return false;
	}
	
	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// Pivot is the view centre; for example, width 300 gives pivotX 150.
		pivotX = resolveSize(Animation.RELATIVE_TO_SELF, 0.5f, width, parentWidth);
		pivotY = resolveSize(Animation.RELATIVE_TO_SELF, 0.5f, height, parentHeight);

	}
	
}
