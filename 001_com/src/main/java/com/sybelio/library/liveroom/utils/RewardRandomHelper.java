/*
 * Random helpers for reward amounts: a uniform pick in a range, and a weighted pick that favours
 * the middle of small ranges.
 */
package com.sybelio.library.liveroom.utils;

import java.util.Random;

public class RewardRandomHelper {

	/**
	 * 产生min，max之间一个随机数，包括min,max
	 * 
	 * @param min
	 * @param max
	 * @return
	 */
	public static int generateRandNumber(int min, int max) {
		Random rand = new Random();
		// Example: min 3, max 7 gives nextInt(5), which is 0..4, so the result is 3..7. If min
		// exceeds max, the bound is at most 0 and nextInt throws IllegalArgumentException.
		return rand.nextInt(max - min + 1) + min;
	}

	/**
	 * min需要小于等于max
	 */
	public static int generateProbabilityRand(int min, int max) {
		int absNumber = 0;
		int probabilityRandNumber = 0;
		if (min == max) {
			absNumber = 0;
		} else if (min < max) {
			absNumber = Math.abs(max - min);
		} else if (min > max) {
			absNumber = Math.abs(min - max);
		}
		// rand is 1..100, so each bucket width below is a percentage.
		int rand = new Random().nextInt(100) + 1;
		switch (absNumber) {
		case 0:
			probabilityRandNumber = min;
			break;
		case 1:
			if (rand >= 1 && rand <= 50) {
				probabilityRandNumber = min;
			} else {
				probabilityRandNumber = max;
			}
			break;
		// Spread 2 gives 15% min, 70% middle, 15% max; spread 3 gives 10/50/30/10; spread 4 gives
		// 5/20/50/20/5.
		case 2:
			if (rand >= 1 && rand <= 15) {
				probabilityRandNumber = min;
			} else if (rand >= 16 && rand <= 85) {
				probabilityRandNumber = min + 1;
			} else {
				probabilityRandNumber = max;
			}
			break;
		case 3:
			if (rand >= 1 && rand <= 10) {
				probabilityRandNumber = min;
			} else if (rand >= 11 && rand <= 60) {
				probabilityRandNumber = min + 1;
			} else if (rand >= 61 && rand <= 90) {
				probabilityRandNumber = min + 2;
			} else {
				probabilityRandNumber = max;
			}
			break;
		case 4:
			if (rand >= 1 && rand <= 5) {
				probabilityRandNumber = min;
			} else if (rand >= 6 && rand <= 25) {
				probabilityRandNumber = min + 1;
			} else if (rand >= 26 && rand <= 75) {
				probabilityRandNumber = min + 2;
			} else if (rand >= 76 && rand <= 95) {
				probabilityRandNumber = min + 3;
			} else {
				probabilityRandNumber = max;
			}
			break;
		}
		return probabilityRandNumber;
	}

}
