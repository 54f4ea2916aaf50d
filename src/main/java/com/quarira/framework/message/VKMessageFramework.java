/*
 * Keeps a process-wide registry from message names to receivers and fans each posted message out
 * to them. registMessage and removeMessage edit the list for one name, and postMessage walks it.
 * All three are static synchronized on the class, so a list never changes while postMessage
 * iterates it. A null or empty name makes any of them return at once.
 */
package com.quarira.framework.message;

import com.quarira.entry.VKFramework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VKMessageFramework
{
	/**
	 * A name's list is created on its first registration and stays in the map after its last
	 * receiver is removed, so a later post finds an empty list and starts no threads.
	 */
	private static HashMap<String, List<VKMessageInterface>> mReciverList = new HashMap<String, List<VKMessageInterface>>();
	
	synchronized static public void registMessage(String message, VKMessageInterface target)
	{
		if( message == null || message.length() == 0 )
		{
			return;
		}
		
		List<VKMessageInterface> history = mReciverList.get( message );
		if( history == null )
		{
			List<VKMessageInterface> receivers = new ArrayList<VKMessageInterface>();
			receivers.add(target);
			mReciverList.put(message, receivers);
		}
		else
		{
			// contains uses equals, so registering the same receiver twice under one name keeps a
			// single entry.
			if( history.contains(target) == false )
			{
				history.add(target);
			}
		}
	}
	
	synchronized static public void removeMessage(String message, VKMessageInterface target)
	{
		if( message == null || message.length() == 0 )
		{
			return;
		}
		
		List<VKMessageInterface> history = mReciverList.get( message );
		if( history != null )
		{
			if( history.contains(target) == true )
			{
				history.remove(target);
			}
		}
	}
	
	/**
	 * Each receiver gets its own new thread, which hands model to vkMessageHandler through
	 * VKFramework.performMethodOnMainThread. The order in which receivers run is not fixed.
	 */
	synchronized static public void postMessage(String message, final VKMessageModel model)
	{
		if( message == null || message.length() == 0 )
		{
			return;
		}
		
		List<VKMessageInterface> history = mReciverList.get( message );
		if( history != null )
		{
			// Every receiver is handed the same model instance, so a handler that changes its
			// fields changes what the other handlers see.
			for(final VKMessageInterface target:history)
			{
				new Thread(new Runnable() {
			            
			            public void run() 
			            {
							VKFramework.performMethodOnMainThread(target, "vkMessageHandler", model);
		   			    }
			    }).start();			
			}
		}
	}
}
