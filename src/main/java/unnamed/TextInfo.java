/*
 * Getter and setter holder for one text item's position, size, rotation, text, font name, colours,
 * alpha values, shadow setting and background. The strings start as "" and bgDrawable as "0", the
 * same defaults TextActivity writes into its result bundle, and every number starts at 0.
 */
package unnamed;

public class TextInfo {
	private float x, y, rotation;
	private int width, height, textColor, textAlpha, shadowColor, shadowProgress, bgColor, bgAlpha;
	/**
	 * Non-null starting values let callers read these strings without null checks until a setter
	 * stores null.
	 */
	private String text = "", fontName = "", bgDrawable = "0";

	public float getX() { return x; }
	public void setX(float x) { this.x = x; }
	public float getY() { return y; }
	public void setY(float y) { this.y = y; }
	public int getWidth() { return width; }
	public void setWidth(int width) { this.width = width; }
	public int getHeight() { return height; }
	public void setHeight(int height) { this.height = height; }
	public String getText() { return text; }
	public void setText(String text) { this.text = text; }
	public String getFontName() { return fontName; }
	public void setFontName(String fontName) { this.fontName = fontName; }
	public int getTextColor() { return textColor; }
	public void setTextColor(int textColor) { this.textColor = textColor; }
	public int getTextAlpha() { return textAlpha; }
	public void setTextAlpha(int textAlpha) { this.textAlpha = textAlpha; }
	public int getShadowColor() { return shadowColor; }
	public void setShadowColor(int shadowColor) { this.shadowColor = shadowColor; }
	public int getShadowProgress() { return shadowProgress; }
	public void setShadowProgress(int shadowProgress) { this.shadowProgress = shadowProgress; }
	public int getBgColor() { return bgColor; }
	public void setBgColor(int bgColor) { this.bgColor = bgColor; }
	public String getBgDrawable() { return bgDrawable; }
	public void setBgDrawable(String bgDrawable) { this.bgDrawable = bgDrawable; }
	public int getBgAlpha() { return bgAlpha; }
	public void setBgAlpha(int bgAlpha) { this.bgAlpha = bgAlpha; }
	public float getRotation() { return rotation; }
	public void setRotation(float rotation) { this.rotation = rotation; }
}
