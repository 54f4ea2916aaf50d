/*
 * Reads an XML file from app documents first, or from assets if absent, and maps it onto a list of
 * cls objects. For each element it calls a one-String-argument method named after the element or
 * its setter. Any exception returns null instead of a partial list.
 */
package com.quarira.framework.xml;

import android.app.Activity;
import android.util.Xml;

import com.quarira.framework.utils.VKAssetsManager;
import com.quarira.framework.utils.VKDocuments;
import com.quarira.framework.utils.VKUtils;

import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * xml 解析器
 */
public class VKXmlParsal
{
	/**
	 * 解析xml文件
	 * @param activity 当前Activity
	 * @param fileName 文件名或地址
	 * @param cls 目标对象类型
	 * @return　对象列表，出错时为null
	 */
	public static <T> List<T> readXML(Activity activity,String fileName,Class<T> cls)
	{
		List<T> records = null;
		XmlPullParser pull = Xml.newPullParser();
		try
		{
			//获得对应的文件
			String file= VKUtils.getFileNameFromUrl(fileName);
			//读取文件内容
			String fileValue = VKDocuments.getDocumentsFileData(activity, file);
			//判断是否有内容,如果没有在工程里面取内容
			if(fileValue==null){
				fileValue = VKAssetsManager.getAssertsFileData(activity, file);
			}
			//读取文件内容
			pull.setInput(new StringReader(fileValue));
	
			int event = pull.getEventType();
			T record = null;
			//最近一次赋值的标签所在层级, 它的上一层标签结束时即一条记录结束
			int depth = 0;
			while (event != XmlPullParser.END_DOCUMENT)
			{
				switch (event)
				{
				case XmlPullParser.START_DOCUMENT:
					// cls needs a public no-argument constructor, because newInstance creates each
					// record.
					records = new ArrayList<T>();
					if(record==null){
						record = cls.newInstance();
					}
					break;
				case XmlPullParser.START_TAG:
					String tagName = pull.getName();
					int tagDepth = pull.getDepth();
					// Reads ahead one event. If it is text, that text becomes the value; otherwise
					// the value stays empty and the method is still called with the empty string.
					int nextEvent = pull.next();
					String value="";
					if(nextEvent==XmlPullParser.TEXT){
							value = pull.getText();
					}
					//先按标签名查找方法，否则查找对应的set方法, 都没有时跳过此标签
					Method method = null;
					try{
						method = cls.getMethod(tagName,value.getClass());
					}catch(NoSuchMethodException e){
						try{
							method = cls.getMethod("set"+tagName.substring(0,1).toUpperCase()+tagName.substring(1,tagName.length()),value.getClass());
						}catch(NoSuchMethodException e2){
						}
					}
					if(method != null){
						method.invoke(record, value);
						depth = tagDepth;
					}
					//标签后不是文字(子标签或结束标签)时, 先处理已读到的这个事件
					if(nextEvent!=XmlPullParser.TEXT){
						event = nextEvent;
						continue;
					}
					break;
				case XmlPullParser.END_TAG:
					// A record closes when the parent of the last assigned tag ends. In
					// <item><name>a</name></item>, name is at depth 3, so </item> at depth 2 adds
					// the record and starts a new one.
					if(pull.getDepth()==depth-1){
						records.add(record);
						record = cls.newInstance();
						depth = 0;
					}
					break;
				}
				event = pull.next();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			records = null;
		}
		return records;
	}
}
