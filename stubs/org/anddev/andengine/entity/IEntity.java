// Stand-in for AndEngine GLES1's IEntity: what the game calls on an entity it holds by this type.
package org.anddev.andengine.entity;

public interface IEntity {
	void setVisible(boolean pVisible);

	boolean isVisible();
}
