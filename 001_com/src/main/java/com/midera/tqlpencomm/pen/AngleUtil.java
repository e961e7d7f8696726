/*
 * Angle helpers for pen dots: the difference between two headings in degrees, the direction of a
 * segment, the angle at a vertex of three points, and the conversion of a pen angle into x/y
 * offsets in dot units using the PenUtils distance, angle and pitch settings. angleCheckX and
 * angleCheckY change a Dot in place, pushing fractional overflow in fx/fy into the whole
 * coordinate x/y. They share the static penDownAngle, which a PEN_DOWN dot sets, so dots must
 * arrive in stroke order.
 */
package com.midera.tqlpencomm.pen;

import com.midera.tqlpencomm.bean.Dot;

public class AngleUtil {

	/**
	 * Angle of the most recent PEN_DOWN dot seen by either check method; it is static, so all
	 * callers share it, and it starts at 0.
	 */
	private static  int penDownAngle = 0;

	/**
	 * Shortest distance between two headings, e.g. 10 and 350: difA 340 is over 180, so 20 is
	 * returned.
	 */
	static public int AngleDifferent(int angleA, int angleB) {
		int difA = Math.abs(angleA - angleB);
		int difB = 360 - difA;
		if (difA > 180) {
			return difB;
		} else {
			return difA;
		}
	}

	/**
	 * Plain absolute difference with no wraparound, so 10 and 350 give 340.
	 */
	static public float AngleDifferentNew(float angleA, float angleB) {
		float difA = Math.abs(angleA - angleB);
		return difA;
	}

	// 计算点与点之间的角度值
	static public int PointsAngle(float Ax, float Ay, float Bx, float By) {
		float difAx = Bx - Ax;
		float difAy = By - Ay;
		// atan2 returns -π..π, so the result is in -180..180, truncated toward zero; e.g. (0,0) to
		// (0,1) gives 90.
		int angle = (int) (Math.atan2(difAy, difAx) / Math.PI * 180);
		return angle;
	}

	static public float PointsAngleNew(float Ax, float Ay, float Bx, float By) {
		float difAx = Bx - Ax;
		float difAy = By - Ay;
		// Avoids dividing by zero for vertical segments; the large slope then yields nearly 90.
		if (difAx == 0)
			difAx = 0.001f;
		float k = difAy / difAx;
		double angle1 = Math.atan2(difAy, difAx);
		// atan of the slope folds direction into -90..90 and abs maps it to 0..90; e.g. (1,1)
		// gives 45 and (-1,1) gives -45, then 45.
		float angle = (float)(Math.atan(k) / Math.PI * 180);
		angle = Math.abs(angle);
		return angle;
	}

	static public Dot angleCheckX(Dot dot) {
		if (dot.type == Dot.DotType.PEN_DOWN) {
			penDownAngle = dot.angle;
		}
		// fx is left as it is; only its overflow is moved: fx -5 becomes x-1 and fx 95, and fx 105
		// becomes x+1 and fx 5.
		if (dot.angle > 90 && dot.angle <= 270) {
			dot.fx = dot.fx + 0;
			if (dot.fx < 0) {
				dot.x--;
				dot.fx = dot.fx + 100;
			}
		} else {
			dot.fx = dot.fx + 0;
			if (dot.fx > 100) {
				dot.x++;
				dot.fx = dot.fx - 100;
			}
		}
		return dot;
	}

	static public Dot angleCheckY(Dot dot) {
		if (dot.type == Dot.DotType.PEN_DOWN) {
			penDownAngle = dot.angle;
		}
		// After a pen down, every later dot takes the stored pen-down angle, so the quadrant
		// choice below uses that angle.
		if (penDownAngle != dot.angle) {
			dot.angle = penDownAngle;
		}
		//第一象限
		if (dot.angle>=0 && dot.angle<90) {
			if (dot.angle == 0) {
				dot.angle = 1;
			}
			// Shift is 13.333333 per 15 degrees, e.g. angle 15 lowers fy by 13; a negative fy
			// borrows 100 from y.
			dot.fy -= (int) (13.333333f * (dot.angle / 15.0f));
			if (dot.fy < 0) {
				dot.y--;
				dot.fy = dot.fy + 100;
			}
		}
		//第二象限
		else if (dot.angle>=90 && dot.angle <180) {
			// Mirrors the first quadrant around 90, e.g. angle 165 uses 15 degrees and lowers fy
			// by 13.
			dot.fy -= (int) (13.333333f * ((180 - dot.angle) / 15.0f));
			if (dot.fy < 0) {
				dot.y--;
				dot.fy = dot.fy + 100;
			}
		}
		//第三象限
		else if(dot.angle>=180 && dot.angle<270){
			// Raises fy by 5 per 15 degrees short of 270, e.g. 225 adds 15; fy over 100 carries
			// into y.
			dot.fy += (int) (5.0f * ((270 - dot.angle) / 15.0f));
			if (dot.fy > 100) {
				dot.y++;
				dot.fy = dot.fy-100;
			}
		} else {
			// Angles from 270 up, and any angle outside 0..359, land here and use the distance
			// from 360.
			dot.fy += (int) (5.0f * ((360 - dot.angle) / 15.0f));
			if (dot.fy > 100) {
				dot.y++;
				dot.fy = dot.fy-100;
			}
		}
		return dot;
	}

	public static double getAngle( float x, float y, float centerX, float centerY, float startX, float startY) {
		// Side lengths a (point to center), b (start to center) and c (point to start) feed
		// Heron's formula, and sin = 2·area/(a·b); asin only returns 0..90, so 120 degrees comes
		// out as 60.
		double a = Math.sqrt(
				Math.pow(x - centerX, 2) +
				Math.pow(y - centerY, 2)
		);
		double b = Math.sqrt(
				Math.pow(startX - centerX, 2) +
				Math.pow(startY - centerY, 2)
		);
		double c = Math.sqrt(
				Math.pow(x - startX, 2) +
				Math.pow(y - startY, 2)
		);
		double p = (a+b+c)/2;
		double s = Math.sqrt(p*(p-a)*(p-b)*(p-c));
		double sinValue = s*2/(a*b);
		double asinValue = Math.asin(sinValue);
		double angle = asinValue*180/3.14;
		return Math.round(angle);
	}

	public static double GetAngleAMB(double Ax, double Ay, double Bx, double By, double Cx, double Cy) {
		// Cosine of the angle at B from the dot product of BA and BC, giving 0..180; a point equal
		// to B gives NaN.
		double k = ((Ax - Bx) * (Cx - Bx) + (Ay - By) * (Cy - By)) / (Math.sqrt((Ax - Bx) * (Ax - Bx) + (Ay - By) * (Ay - By)) * Math.sqrt((Cx - Bx) * (Cx - Bx) + (Cy - By) * (Cy - By)));
		return Math.acos(k) * 180 / Math.PI;
	}

	public static double getAngleAMB(double Ax, double Ay, double Cx, double Cy){
		// Same dot-product angle, between vectors (Ax,Ay) and (Cx,Cy) taken from the origin.
		return Math.acos((Ax*Cx + Ay*Cy)/(Math.sqrt(Ax*Ax + Ay*Ay)*Math.sqrt(Cx*Cx + Cy*Cy))) * 180 / Math.PI;
	}

	public static double AngleToOffsetX(int angle) {
		// Offset = penDistance·cos(angle+penAngle)/dotPitchX; the Y variants use sin with the sign
		// flipped.
		return PenUtils.penDistance * Math.cos((angle + PenUtils.penAngle) % 360 * Math.PI / 180) / PenUtils.dotPitchX;
	}

	public static double AngleToOffsetY(int angle) {
		return PenUtils.penDistance * Math.sin((angle + PenUtils.penAngle) % 360 * Math.PI / 180) * -1 /
				PenUtils.dotPitchY;
	}

	public static double AngleToOffsetNewX(int angle) {
		// Uses separate penOffsetX/penOffsetY lengths instead of the single penDistance.
		return PenUtils.penOffsetX * Math.cos((angle + PenUtils.penAngle) % 360 * Math.PI / 180) / PenUtils.dotPitchX;
	}

	public static double AngleToOffsetNewY(int angle) {
		return PenUtils.penOffsetY * Math.sin((angle + PenUtils.penAngle) % 360 * Math.PI / 180) * -1 /
				PenUtils.dotPitchY;
	}

	public static double AngleToOffsetX(int angle, int OffsetAngle) {
		// The caller supplies the extra angle, and the sum is not reduced modulo 360.
		return PenUtils.penDistance * Math.cos((angle + OffsetAngle) * Math.PI / 180) / PenUtils.dotPitchX;
	}

	public static double AngleToOffsetY(int angle, int OffsetAngle) {
		return PenUtils.penDistance * Math.sin((angle + OffsetAngle) * Math.PI / 180) * -1 / PenUtils.dotPitchY;

	}

	public static double AngleToOffsetX(int angle,double distance) {
		// The caller supplies the distance; penAngle and the pitches still come from PenUtils.
		return distance * Math.cos((angle + PenUtils.penAngle) % 360 * Math.PI / 180) / PenUtils.dotPitchX;
	}

	public static double AngleToOffsetY(int angle,double distance) {
		return distance * Math.sin((angle + PenUtils.penAngle) % 360 * Math.PI / 180) * -1 /
				PenUtils.dotPitchY;
	}
}
