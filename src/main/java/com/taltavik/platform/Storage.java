/*
 * Keeps string values under string keys in one RMS record store, each record holding the key then
 * the value as two writeUTF strings. get and set each open the store, creating it if absent, scan
 * for the key with find, and close it in finally, so no store handle outlives a call.
 */
package com.taltavik.platform;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/** Program 2's saved values: one record (key, value) per key in the record store "prisonescape". */
public class Storage
{
	static final String STORE = "prisonescape";

	/** The value saved under key, or null. */
	public static String get(String key)
	{
		RecordStore rs = null;
		try
		{
			rs = RecordStore.openRecordStore(STORE, true);
			// A key that is not found gives { null, null }, so this cast yields null without an
			// exception.
			return (String) find(rs, key)[1];
		}
		catch (Exception e)
		{
			return null;
		}
		finally
		{
			close(rs);
		}
	}

	public static void set(String key, String value)
	{
		RecordStore rs = null;
		try
		{
			rs = RecordStore.openRecordStore(STORE, true);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeUTF(key);
			out.writeUTF(value);
			byte[] data = bytes.toByteArray();
			// An existing record for the key is overwritten in place, so a key never gets a second
			// record.
			Integer id = (Integer) find(rs, key)[0];
			if (id == null)
			{
				rs.addRecord(data, 0, data.length);
			}
			else
			{
				rs.setRecord(id.intValue(), data, 0, data.length);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			close(rs);
		}
	}

	/** { record id, value } of key, or { null, null }. */
	private static Object[] find(RecordStore rs, String key) throws Exception
	{
		// Record ids start at 1; ids below getNextRecordID whose records were deleted throw on
		// getRecord and are skipped.
		for (int id = 1; id < rs.getNextRecordID(); id++)
		{
			byte[] data;
			try
			{
				data = rs.getRecord(id);
			}
			catch (Exception deleted)
			{
				continue;
			}
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			if (in.readUTF().equals(key))
			{
				return new Object[] { new Integer(id), in.readUTF() };
			}
		}
		return new Object[2];
	}

	private static void close(RecordStore rs)
	{
		try
		{
			if (rs != null)
			{
				rs.closeRecordStore();
			}
		}
		catch (Exception e)
		{
		}
	}
}
