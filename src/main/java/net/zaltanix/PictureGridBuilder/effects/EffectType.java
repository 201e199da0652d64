/*
 * Names the effects an EffectTask can be given; that task acts only on the four directional ones.
 */
package net.zaltanix.PictureGridBuilder.effects;

public enum EffectType {
	LEFT, TOP, BOTTOM, RIGHT, FOUR_D, INVERT_4_D, LEFT_HALF, RIGHT_HALF, SWIRL, SPHERE, WAVE, WARP 
}
