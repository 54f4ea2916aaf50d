package com.cydetix.view;

public interface  AGMultiButtonListener
{
	/**
	*	按钮值改变.
	*
	*	@param	multiButon  触发事件的多选按钮
	*	@param	index		被选中按钮的id,从左到右依次为1000,1001,1002...
	*/
	public abstract void  agMultiButtonChanged(AGMultiButton multiButon,int index)  ;

	/**
	 * Called before switching, with the target id. Return false to keep the current selection.
	 */
	public abstract  boolean  agMultiButtonWillChange(AGMultiButton multiButon,int index) ;
};
