package com.belvara.taofen8;

/**
 * Caches the tile's image view so recycled grid cells skip findViewById.
 */
final class CategoryGridViewHolder {
	final CategoryGridAdapter adapter;
	MyImageView image;
	
	CategoryGridViewHolder(CategoryGridAdapter adapter) {
		this.adapter = adapter;
	}
}
