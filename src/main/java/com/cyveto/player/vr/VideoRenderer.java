/*
 * Renders decoded video frames from a SurfaceTexture onto OpenGL ES 2.0 geometry, either as a flat
 * screen-filling quad or as a mesh viewed from inside through a perspective camera, drawn once or
 * once per eye side by side. initGLComponents must run on the GL thread with a current context
 * before draw, since it builds the buffers, the external texture and SurfaceTexture, the shader
 * program and the attribute and uniform handles that draw uses. Each draw latches the newest
 * frame, then builds a vertex matrix from touch angles, head tracking or a rotation array pushed
 * in through setRotation(float[]). The setters run apart from drawing and only change fields that
 * the next frame reads.
 */
package com.cyveto.player.vr;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.util.Log;

import com.cyveto.player.base.GlobalDefs;
import com.cyveto.player.base.VrDefines;
import com.cyveto.player.main.videoview.VideoViewController;
import com.cyveto.player.utils.MatrixUtils;
import com.google.vrtoolkit.cardboard.sensors.HeadTracker;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

public class VideoRenderer {
	private static final String TAG = VideoRenderer.class.getSimpleName();

	private static final float MODE_3D_RATE = 1.0f;

	private float mRotationX = GlobalDefs.DEFAULT_VR_ROTATION[0];
	private float mRotationY = GlobalDefs.DEFAULT_VR_ROTATION[1];
	private float mRotationZ = GlobalDefs.DEFAULT_VR_ROTATION[2];

	private float mDistance = 200f;
	private final float MAX_DISTANCE = 380f;
	private final float MIN_DISTANCE = -100f;
	private final float DELTA_DISTANCE = -500;
	private final float EYE_DISTANCE = 12f;
	private final int MAX_SCALE = 4;
	private final int MIN_SCALE = 1;
	/**
	 * Starting scale is derived from the starting distance by mapping MIN_DISTANCE..MAX_DISTANCE
	 * onto MAX_SCALE..MIN_SCALE: with distance 200, (200+100)/480 = 0.625, times 3 gives 1.875, so
	 * the scale starts at 4 - 1.875 = 2.125.
	 */
	private float mScale = MAX_SCALE
			- ((mDistance - MIN_DISTANCE) / (MAX_DISTANCE - MIN_DISTANCE)) * (MAX_SCALE - MIN_SCALE);	

	private int[] mTextures = new int[1];
	
	private float[] mVertexTransform = null;
	private final float[] UNITARY_MATRIX = new float[] {
		1.0f, 0.0f, 0.0f, 0.0f,
		0.0f, 1.0f, 0.0f, 0.0f,
		0.0f, 0.0f, 1.0f, 0.0f,
		0.0f, 0.0f, 0.0f, 1.0f
	};
	private int mVertexShaderHandle = -1;
	private int mFragmentShaderHandle = -1;
	private int mShaderProgram;
	private int mTextureCoordinateHandle = -1;
	private int mPositionHandle = -1;
	private float[] mSquareCoordsArray = null;
	private final float mSquareSize = 1f;

	protected int mWidth;
	protected int mHeight;

	private final float[] mSquareCoordsArrayNormal = {
			-mSquareSize,  mSquareSize,
			-mSquareSize, -mSquareSize,
			mSquareSize, -mSquareSize,
			mSquareSize,  mSquareSize
	};
	private float[] mTextureCoordsArray  = null;
	private final float[] mTextureCoordsArrayNormal = {
			0.0f, 1.0f,
			0.0f, 0.0f,
			1.0f, 0.0f,
			1.0f, 1.0f 
	};
	private short[] mDrawOrderArray = null;
	private final short[] mDrawOrderArrayNormal = {
		0, 1, 2, 0, 2, 3
	};

	private FloatBuffer mVertexBufferFull;
	private FloatBuffer mVertexBufferNormal;

	private FloatBuffer mTextureBufferFull;
	private FloatBuffer mTextureBufferNormal;
	
	private ShortBuffer mDrawListBufferFull;
	private ShortBuffer mDrawListBufferNormal;

	protected SurfaceTexture mSurfaceTexture;

	int mTextureTranformHandle = 0, mVertexTransformHandle = 0;
	protected boolean mIfUsingHeadtrack = true;

	protected VrDefines.RenderMode mRenderMode = GlobalDefs.DEFAULT_VIDEO_RENDER_MODE;
	protected VrDefines.ControlMode mControlMode = GlobalDefs.DEFAULT_VIDEO_CONTROL_MODE;
	protected HeadTracker mHeadTracker = null;
	protected VideoViewController.DegreeChangedListener mListener = null;
	protected SurfaceEventListener mSurfaceEventListener = null;
	
	private float[] m4Rotate = new float[16];
	/**
	 * Fallback rotation used when head tracking is off; it is replaced by reference through
	 * setRotation(float[]) and read under the same string lock in both draw paths.
	 */
	private float[] m4RotateBack = GlobalDefs.DEFAULT_VR_DATA_ARRAY;
	private float[] m4lookAt = new float[16];
	private float[] m4Perspective = new float[16];
	
	private float[] mVideoTextureTransform;
	
	public VideoRenderer() {

		mVertexTransform = new float[16];
		mVideoTextureTransform = new float[16];

	}

	private void loadShaders() {
		// The vertex shader runs texture coordinates through the SurfaceTexture transform and
		// positions through the combined view matrix; the fragment shader must use
		// samplerExternalOES because SurfaceTexture frames live in an external texture.
		final String vertexShader = "attribute vec4 vPosition;\n"
				+ "attribute vec2 vTexCoordinate;\n"
				+ "uniform mat4 textureTransform;\n"
				+ "uniform mat4 mVertexTransform;\n"
				+ "varying vec2 v_TexCoordinate;\n"
				+ "void main () {\n"
				+ "    v_TexCoordinate = (textureTransform * vec4(vTexCoordinate, 0.0, 1.0)).xy;\n"
				+ "    gl_Position = mVertexTransform * vPosition;}";

		final String fragmentShader = "#extension GL_OES_EGL_image_external : require\n"
				+ "precision mediump float;\n"
				+ "uniform samplerExternalOES texture;\n"
				+ "varying vec2 v_TexCoordinate;\n"
				+ "void main () {\n"
				+ "    gl_FragColor = texture2D(texture, v_TexCoordinate);}";

		mVertexShaderHandle = ShaderHelper.compileShader(GLES20.GL_VERTEX_SHADER, vertexShader);
		mFragmentShaderHandle = ShaderHelper.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
		mShaderProgram = ShaderHelper.createAndLinkProgram(mVertexShaderHandle, mFragmentShaderHandle,
				new String[] { "texture", "vPosition", "vTexCoordinate", "textureTransform" });
		
		// The program is made current here so that setupX can query its attribute and uniform
		// locations right after.
		GLES20.glUseProgram(mShaderProgram);
	}

	private void setupVertexBuffer() {
		 ArrayList<Float> textureCoords = Points.getUV();
		 ArrayList<Float> squareCoords = Points.getXYZ();
		 ArrayList<Short> drawOrder = Points.getIndex();
		
		 // Mesh data is copied out of the lists into primitive arrays because the direct buffers
		 // below take only arrays, and initGLComponents clears Points once this copy is done.
		 mSquareCoordsArray = new float[squareCoords.size()];
		 for(int i = 0; i < squareCoords.size(); i++) {
		 	mSquareCoordsArray[i] = squareCoords.get(i).floatValue();
		 }
		 mTextureCoordsArray = new float[textureCoords.size()];
		 for(int i = 0; i < textureCoords.size(); i++) {
		 	mTextureCoordsArray[i] = textureCoords.get(i).floatValue();
		 }
		 mDrawOrderArray = new short[drawOrder.size()];
		 for(int i = 0; i < drawOrder.size(); i++) {
		 	mDrawOrderArray[i] = drawOrder.get(i).shortValue();
		 }
		
		 // Each buffer is direct and in native byte order so GL can read it from native memory;
		 // sizes are 2 bytes per short and 4 per float, and position(0) makes GL read from the
		 // start.
		 ByteBuffer dlb = ByteBuffer.allocateDirect(mDrawOrderArray.length * 2);
		 dlb.order(ByteOrder.nativeOrder());
		 mDrawListBufferFull = dlb.asShortBuffer();
		 mDrawListBufferFull.put(mDrawOrderArray);
		 mDrawListBufferFull.position(0);
		
		 ByteBuffer bb = ByteBuffer.allocateDirect(mSquareCoordsArray.length * 4);
		 bb.order(ByteOrder.nativeOrder());
		 mVertexBufferFull = bb.asFloatBuffer();
		 mVertexBufferFull.put(mSquareCoordsArray);
		 mVertexBufferFull.position(0);
		
		 ByteBuffer texturebb = ByteBuffer.allocateDirect(mTextureCoordsArray.length * 4);
		 texturebb.order(ByteOrder.nativeOrder());
		 mTextureBufferFull = texturebb.asFloatBuffer();
		 mTextureBufferFull.put(mTextureCoordsArray);
		 mTextureBufferFull.position(0);

		// The flat quad uses two triangles (0,1,2) and (0,2,3) over four 2D corners spanning
		// -1..1, which covers the whole viewport when drawn with the identity matrix.
		ByteBuffer dlb1 = ByteBuffer.allocateDirect(mDrawOrderArrayNormal.length * 2);
		dlb1.order(ByteOrder.nativeOrder());
		mDrawListBufferNormal = dlb1.asShortBuffer();
		mDrawListBufferNormal.put(mDrawOrderArrayNormal);
		mDrawListBufferNormal.position(0);

		ByteBuffer bb1 = ByteBuffer.allocateDirect(mSquareCoordsArrayNormal.length * 4);
		bb1.order(ByteOrder.nativeOrder());
		mVertexBufferNormal = bb1.asFloatBuffer();
		mVertexBufferNormal.put(mSquareCoordsArrayNormal);
		mVertexBufferNormal.position(0);

		ByteBuffer texturebb1 = ByteBuffer.allocateDirect(mTextureCoordsArrayNormal.length * 4);
		texturebb1.order(ByteOrder.nativeOrder());
		mTextureBufferNormal = texturebb1.asFloatBuffer();
		mTextureBufferNormal.put(mTextureCoordsArrayNormal);
		mTextureBufferNormal.position(0);
	}

	private void setupTexture() {
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

		GLES20.glGenTextures(1, mTextures, 0);

		checkGlError("Texture generate");

		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextures[0]);

		checkGlError("Texture bind");
		// Any earlier SurfaceTexture is released first so re-running init does not keep the old
		// one alive once the new one is tied to the new texture name.
		releaseSurfaceTexture();
		mSurfaceTexture = new SurfaceTexture(mTextures[0]);
	}

	/**
	 * Picks the vertex layout for the mode (2 floats per vertex for the flat quad, 3 for the
	 * mesh), latches the newest frame, then draws once or once per eye; it always returns true.
	 */
	protected boolean draw() {
		
		if(mRenderMode == VrDefines.RenderMode.NORMAL){
			GLES20.glVertexAttribPointer(mPositionHandle, 2, GLES20.GL_FLOAT, false, 0, mVertexBufferNormal);
			GLES20.glVertexAttribPointer(mTextureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, mTextureBufferNormal);
		}else{
			GLES20.glVertexAttribPointer(mPositionHandle, 3, GLES20.GL_FLOAT, false, 0, mVertexBufferFull);
			GLES20.glVertexAttribPointer(mTextureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, mTextureBufferFull);
		}

		// updateTexImage must run on the thread owning the GL context; if it throws, the error is
		// dropped and the frame is drawn with the transform left from the last success.
		synchronized (this) {
			try {
				mSurfaceTexture.updateTexImage();
				mSurfaceTexture.getTransformMatrix(mVideoTextureTransform);
			} catch (Exception e) {
			}
		}
		
		if(mRenderMode == VrDefines.RenderMode.FULLVIEW || mRenderMode == VrDefines.RenderMode.NORMAL) {
			drawTexture();
		} else if(mRenderMode == VrDefines.RenderMode.FULLVIEW3D){
			drawTexture3D();
		}
		else {
			drawTexture();
		}
		
		return true;
	}
	
	private void drawTexture() {
		
		//======set view port==========
		GLES20.glViewport(0, 0, mWidth, mHeight);
		
		GLES20.glUniformMatrix4fv(mTextureTranformHandle, 1, false, mVideoTextureTransform, 0);
		
		if(mRenderMode == VrDefines.RenderMode.NORMAL) {
			// The flat mode skips every camera matrix and draws the quad straight into clip space.
			GLES20.glUniformMatrix4fv(mVertexTransformHandle, 1, false, UNITARY_MATRIX, 0);
			
			GLES20.glDrawElements(GLES20.GL_TRIANGLES, mDrawListBufferNormal.capacity(),
					GLES20.GL_UNSIGNED_SHORT, mDrawListBufferNormal);
			
		} else{
			
			
			Matrix.setIdentityM(mVertexTransform, 0);
			Matrix.setIdentityM(m4Rotate, 0);
			Matrix.setIdentityM(m4lookAt, 0);
			Matrix.setIdentityM(m4Perspective, 0);

			// Touch angles are in degrees and swapped on purpose: vertical drag (mRotationY) tilts
			// about X and horizontal drag (mRotationX) turns about Y; for example 90 degrees
			// becomes about 1.571 radians.
			if (mControlMode == VrDefines.ControlMode.TOUCH) {
				MatrixUtils.m4RotateX(m4Rotate, m4Rotate, (float) (mRotationY * Math.PI / 180f));
				MatrixUtils.m4RotateY(m4Rotate, m4Rotate, (float) (mRotationX * Math.PI / 180f));
			} else if (mControlMode == VrDefines.ControlMode.GYROSCOPE || mRenderMode == VrDefines.RenderMode.FULLVIEW3D) {
				if (mIfUsingHeadtrack) {
					// Requires setHeadTrack to have been called first, since the tracker is
					// dereferenced here without a null check.
					mHeadTracker.getLastHeadView(m4Rotate, 0);
				} else {
					synchronized ("m4RotateBack") {
						// The pushed array is copied only when it has exactly 16 entries;
						// otherwise m4Rotate stays identity.
						if (m4Rotate.length == m4RotateBack.length) {
							for (int i = 0; i < m4Rotate.length; i++) {
								m4Rotate[i] = m4RotateBack[i];
							}
						}
					}
				}

				// The default rotation offset is applied on top of the sensor orientation so the
				// view starts facing the configured direction.
				MatrixUtils.m4RotateX(m4Rotate, m4Rotate,
						(float) (GlobalDefs.DEFAULT_VR_ROTATION[1] * Math.PI / 180f));
				MatrixUtils.m4RotateY(m4Rotate, m4Rotate,
						(float) (GlobalDefs.DEFAULT_VR_ROTATION[0] * Math.PI / 180f));

				if (mListener != null) {
					mListener.onGyroscopeChanged(m4Rotate);
				}
			
			}
	
			// The camera sits at (0, 0, mDistance) looking down -Z toward z = -500 with Y up, so
			// changeScale moves the eye along that axis between -100 and 380.
			Matrix.setLookAtM(m4lookAt, 0, 0f, 0f, mDistance, 0f, 0f,DELTA_DISTANCE , 0f, 1.0f, 0.0f);

			Matrix.perspectiveM(m4Perspective, 0, 70, (float) mWidth / mHeight, 0.1f, 1000f);
	
			// Perspective, look-at and rotation are combined in that order into one matrix sent to
			// the shader; the 70 degree field of view uses the full viewport aspect.
			MatrixUtils.m4Multiply(mVertexTransform, m4Perspective, m4lookAt);
			MatrixUtils.m4Multiply(mVertexTransform, mVertexTransform, m4Rotate);

			GLES20.glUniformMatrix4fv(mVertexTransformHandle, 1, false, mVertexTransform, 0);

			GLES20.glDrawElements(GLES20.GL_TRIANGLES, mDrawListBufferFull.capacity(), GLES20.GL_UNSIGNED_SHORT,
					mDrawListBufferFull);
		}
	}
	
	/**
	 * Draws the same mesh twice, each into half of the surface, with cameras shifted 12 units left
	 * and right; eye and target shift together, so both view directions stay parallel.
	 */
	private void drawTexture3D() {
		
		// Uniform locations are looked up again here instead of reusing the cached handles; both
		// come from the same program.
		int textureTranformHandle = GLES20.glGetUniformLocation(mShaderProgram,"textureTransform");
		int vertexTransformHandle = GLES20.glGetUniformLocation(mShaderProgram,"mVertexTransform");
		
		//----------left eye----------
		float startx = mWidth/2.0f * 0 /2;
		// The left viewport starts at 0,0 and spans half the width and the full height: for
		// 1920x1080 it is 960x1080, and the right one starts at x = 960.
		float starty = mHeight/2.0f * 0 /2;
		float ww = mWidth/2.0f * MODE_3D_RATE;
		float hh = mHeight * MODE_3D_RATE;
		
		GLES20.glViewport((int)startx, (int)starty, (int)ww, (int)hh);
		
		Matrix.setIdentityM(mVertexTransform, 0);
		Matrix.setIdentityM(m4Rotate, 0);
		Matrix.setIdentityM(m4lookAt, 0);
		Matrix.setIdentityM(m4Perspective, 0);
		
		// Rotation is rebuilt from scratch per eye, so the tracker is read twice per frame and the
		// listener below also fires twice.
		if(mIfUsingHeadtrack) {
			mHeadTracker.getLastHeadView(m4Rotate, 0);
		} else {
			synchronized ("m4RotateBack") {
				if(m4Rotate.length == m4RotateBack.length) {
					for(int i = 0; i < m4Rotate.length; i++) {
						m4Rotate[i] = m4RotateBack[i];
					}
				}
			}
		}
		
		MatrixUtils.m4RotateX(m4Rotate, m4Rotate, (float) (GlobalDefs.DEFAULT_VR_ROTATION[1]* Math.PI / 180f));
		MatrixUtils.m4RotateY(m4Rotate, m4Rotate, (float) (GlobalDefs.DEFAULT_VR_ROTATION[0] * Math.PI / 180f));
		
		if(mListener != null) {
			mListener.onGyroscopeChanged(m4Rotate);
		}
		
		Matrix.setLookAtM(m4lookAt, 0, -EYE_DISTANCE, 0f,  mDistance, -EYE_DISTANCE, 0f,DELTA_DISTANCE , 0f, 1.0f, 0.0f);
		// mWidth/2 is integer division before the cast; for 1920x1080 the aspect is 960/1080,
		// about 0.889, with a 60 degree field of view.
		Matrix.perspectiveM(m4Perspective, 0, 60, (float)(mWidth/2) / mHeight, 0.1f, 1000f);
		
		MatrixUtils.m4Multiply(mVertexTransform, m4Perspective, m4lookAt);
		MatrixUtils.m4Multiply(mVertexTransform, mVertexTransform, m4Rotate);
		
		GLES20.glUniformMatrix4fv(textureTranformHandle, 1, false, mVideoTextureTransform, 0);
		GLES20.glUniformMatrix4fv(vertexTransformHandle, 1, false, mVertexTransform, 0);
			
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, mDrawListBufferFull.capacity(),
				GLES20.GL_UNSIGNED_SHORT, mDrawListBufferFull);		
		
		//----------right eye----------
		GLES20.glViewport(mWidth/2+(int)startx, (int)starty, (int)ww, (int)hh);
		
		Matrix.setIdentityM(mVertexTransform, 0);
		Matrix.setIdentityM(m4Rotate, 0);
		Matrix.setIdentityM(m4lookAt, 0);	
		Matrix.setIdentityM(m4Perspective, 0);
		
		if(mIfUsingHeadtrack) {
			mHeadTracker.getLastHeadView(m4Rotate, 0);
		} else {
			synchronized ("m4RotateBack") {
				if(m4Rotate.length == m4RotateBack.length) {
					for(int i = 0; i < m4Rotate.length; i++) {
						m4Rotate[i] = m4RotateBack[i];
					}
				}
			}
		}	
		MatrixUtils.m4RotateX(m4Rotate, m4Rotate, (float) (GlobalDefs.DEFAULT_VR_ROTATION[1]* Math.PI / 180f));
		MatrixUtils.m4RotateY(m4Rotate, m4Rotate, (float) (GlobalDefs.DEFAULT_VR_ROTATION[0] * Math.PI / 180f));
		
		if(mListener != null) {
			mListener.onGyroscopeChanged(m4Rotate);
		}
		
		Matrix.setLookAtM(m4lookAt, 0, EYE_DISTANCE, 0f, mDistance, EYE_DISTANCE, 0f, DELTA_DISTANCE, 0f, 1.0f, 0.0f);
		Matrix.perspectiveM(m4Perspective, 0, 60, (float)(mWidth/2) / mHeight, 0.1f, 1000f);
		
		MatrixUtils.m4Multiply(mVertexTransform, m4Perspective, m4lookAt);
		MatrixUtils.m4Multiply(mVertexTransform, mVertexTransform, m4Rotate);
		
		
		GLES20.glUniformMatrix4fv(textureTranformHandle, 1, false, mVideoTextureTransform, 0);
		GLES20.glUniformMatrix4fv(vertexTransformHandle, 1, false, mVertexTransform, 0);
			
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, mDrawListBufferFull.capacity(),
				GLES20.GL_UNSIGNED_SHORT, mDrawListBufferFull);	
	}

	/**
	 * Attribute and uniform locations are only valid after the program is linked, so this must
	 * follow loadShaders; enabling both attribute arrays once here lets every draw just repoint
	 * them.
	 */
	private void setupX() {
		mTextureCoordinateHandle = GLES20.glGetAttribLocation(mShaderProgram, "vTexCoordinate");
		mPositionHandle = GLES20.glGetAttribLocation(mShaderProgram, "vPosition");

		GLES20.glEnableVertexAttribArray(mPositionHandle);
		GLES20.glEnableVertexAttribArray(mTextureCoordinateHandle);

		mTextureTranformHandle = GLES20.glGetUniformLocation(mShaderProgram,"textureTransform");
		mVertexTransformHandle = GLES20.glGetUniformLocation(mShaderProgram,"mVertexTransform");

	}

	/**
	 * Order matters: setupX needs the linked program from loadShaders, and Points.clear must
	 * follow setupVertexBuffer, which reads from it.
	 */
	protected void initGLComponents() {
		setupVertexBuffer();
		setupTexture();
		loadShaders();
		setupX();
		
		Points.clear();
	}

	/**
	 * Each handle is reset to its unset value (-1 for shaders, 0 for program and texture) after
	 * deletion, so a second call deletes nothing; the SurfaceTexture is released separately.
	 */
	protected void deinitGLComponents() {
		if (mVertexShaderHandle != -1) {
			GLES20.glDeleteShader(mVertexShaderHandle);
			mVertexShaderHandle = -1;
		}

		if (mFragmentShaderHandle != -1) {
			GLES20.glDeleteShader(mFragmentShaderHandle);
			mFragmentShaderHandle = -1;
		}

		if (mShaderProgram != 0) {
			GLES20.glDeleteProgram(mShaderProgram);
			mShaderProgram = 0;
		}

		if (mTextures[0] != 0) {
			GLES20.glDeleteTextures(1, mTextures, 0);
			mTextures[0] = 0;
		}
	}

	protected void releaseSurfaceTexture() {
		if (mSurfaceTexture != null) {
			mSurfaceTexture.release();
			mSurfaceTexture = null;
		}
	}

	public void release() {
		releaseSurfaceTexture();
	}

	private void checkGlError(String op) {
		int error;
		// glGetError returns one pending flag per call, so the loop drains and logs every queued
		// error.
		while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
			Log.d(TAG, op + ": glError " + GLUtils.getEGLErrorString(error));
		}
	}

	public SurfaceTexture getSurfaceTexture() {
		return mSurfaceTexture;
	}

	public void setRotation(float rx, float ry, float rz) {
		// Only X is wrapped, using Java remainder, which keeps the sign: 370 becomes 10 and -370
		// becomes -10.
		mRotationX = rx % 360f;
		mRotationY = ry;
		mRotationZ = rz;
	}
	
	public float getRotationX() {
		return mRotationX;
	}
	
	/**
	 * Notifies the listener with all three angles, including the Z value last set through
	 * setRotation.
	 */
	public void setRotationXY(float rotationX, float rotationY) {
		mRotationX = rotationX;
		mRotationY = rotationY;
		
		if(mListener != null) {
			mListener.onTouchChanged(mRotationX, mRotationY, mRotationZ);
		}
	}
	
	/**
	 * Returns a new array with 90 degrees added to X, so a stored X of 10 is reported as 100; Y
	 * and Z are passed as stored.
	 */
	public float[] getRotationXYZ() {
		float[] rotationXY = new float[] {
				mRotationX + 90f,
				mRotationY,
				mRotationZ
		};
		return rotationXY;
	}
	
	public void setRotation(float[] dataArray) {
		// Stores the caller's array itself, so later changes the caller makes to it show up in the
		// next frame.
		synchronized ("m4RotateBack") {
			m4RotateBack = dataArray;
		}	
	}

	public float getRotationY() {
		return mRotationY;
	}

	public void setRotationY(float rotationY) {
		// Clamped to [-90, 90] so the view cannot pitch past straight up or down; 120 becomes 90.
		mRotationY = Math.max(Math.min(rotationY, 90f), -90f);
	}
	
	
	public float getScale() {
		return mScale;
	}
	
	
	/**
	 * Multiplies the requested factor by the current scale and, if the product lies strictly
	 * between 1 and 4, maps it back to a distance; for example 1.2 times 2.125 gives 2.55, so
	 * distance becomes (4-2.55)/3*480-100 = 132. Products at or beyond either bound leave the
	 * distance as it was.
	 */
	public void changeScale(float scale){
		float tmpScale = scale * mScale;
		if (tmpScale >= MAX_SCALE || tmpScale <= MIN_SCALE){
			return;
		}else{
			mDistance = ((MAX_SCALE - tmpScale) / (MAX_SCALE - MIN_SCALE)) * (MAX_DISTANCE - MIN_DISTANCE) + MIN_DISTANCE;
		}
	}
	
	/**
	 * Accumulates the factor and clamps to [1, 4]; for example 2.125 times 2 gives 4.25, which is
	 * stored as 4.
	 */
	public void setScale(float scale) {
		mScale *= scale;
		if (mScale >= MAX_SCALE) {
			mScale = MAX_SCALE;
		} else if (mScale <= MIN_SCALE) {
			mScale = MIN_SCALE;
		}

	}

	public void registerDegreeChangedListener(VideoViewController.DegreeChangedListener l) {
		mListener = l;
	}

	public void unregisterDegreeChangedListener() {
		mListener = null;
	}
	
	public void setIfUsingHeadtrack(boolean flag) {
		mIfUsingHeadtrack = flag;
	}
	
	public void getRotation(float[] xyz) {
		xyz[0] = mRotationX;
		xyz[1] = mRotationY;
		xyz[2] = mRotationZ;
	}
	
	public void setRenderMode(VrDefines.RenderMode mode) {
		this.mRenderMode = mode;
	}
	
	public void setControlMode(VrDefines.ControlMode mode) {
		this.mControlMode = mode;
	}

	/**
	 * Draw calls read these for every viewport and aspect ratio, so they should be set before
	 * drawing, since a zero height makes the aspect ratio infinite or NaN.
	 */
	public void resetSize(int w, int h) {
		mWidth = w;
		mHeight = h;
	}
	
	public void setHeadTrack(HeadTracker head) {
		this.mHeadTracker = head;
	}
	
	public interface SurfaceEventListener {
		void onSurfaceTextureAvailable(SurfaceTexture st);
	}
	
	public void registerSurfaceEventListener(SurfaceEventListener l) {
		this.mSurfaceEventListener = l;
	}
}
