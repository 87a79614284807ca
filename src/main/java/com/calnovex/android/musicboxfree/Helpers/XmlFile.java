package com.calnovex.android.musicboxfree.Helpers;

import java.io.FileOutputStream;

import org.xmlpull.v1.XmlSerializer;

/**
 * Holds an open output stream together with the XML serializer that writes to it. Nothing here
 * sets either field.
 */
public class XmlFile {

	// =================================================
	// DECLARATIONS
	// =================================================
	// *******************************
	// Objects
	// *******************************
	// The reference to the file output stream that is open for writing.
	public FileOutputStream mFileOutputStream;
	
	// The reference the serializer that handles all of the details for writing
	// the contents of the XML file.
	public XmlSerializer mSerializer;
}
