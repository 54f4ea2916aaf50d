/*
 * Receivers implement this; postMessage calls vkMessageHandler by name with the posted model.
 */
package com.quarira.framework.message;

public interface VKMessageInterface
{
	void vkMessageHandler(final VKMessageModel model);
}
