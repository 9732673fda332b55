/*
 * Saves and loads string pairs in one RMS record store, each record holding the key then the value
 * as writeUTF strings. Both methods open the store, scan every record for the key and close it in
 * finally, so no store stays open between calls.
 */
package game.com.renderedideas.platform;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/** Keyed values of the game, kept in one RMS record store (one record per key). */
public class Storage {

	public static final String STORE = "game";

	/** The value saved under key, or null when there is none. */
	public static String load(String key) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(STORE, true);
			// Scans records in no fixed order; with duplicate keys the first one met wins, and a
			// missing key falls through to null.
			RecordEnumeration en = rs.enumerateRecords(null, null, false);
			while (en.hasNextElement()) {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(en.nextRecord()));
				if (in.readUTF().equals(key)) {
					// The finally block still closes the store on this return.
					return in.readUTF();
				}
			}
		} catch (RecordStoreException e) {
			Debug.log("Storage.load " + key, e);
		} catch (IOException e) {
			Debug.log("Storage.load " + key, e);
		} finally {
			close(rs);
		}
		return null;
	}

	public static void save(String key, String value) {
		RecordStore rs = null;
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeUTF(key);
			out.writeUTF(value);
			byte[] record = bytes.toByteArray();
			rs = RecordStore.openRecordStore(STORE, true);
			RecordEnumeration en = rs.enumerateRecords(null, null, false);
			while (en.hasNextElement()) {
				int id = en.nextRecordId();
				// Only the key is read from each record to compare; a match is overwritten in
				// place so each key keeps one record.
				if (new DataInputStream(new ByteArrayInputStream(rs.getRecord(id))).readUTF().equals(key)) {
					rs.setRecord(id, record, 0, record.length);
					return;
				}
			}
			rs.addRecord(record, 0, record.length);
		} catch (RecordStoreException e) {
			Debug.log("Storage.save " + key, e);
		} catch (IOException e) {
			Debug.log("Storage.save " + key, e);
		} finally {
			close(rs);
		}
	}

	private static void close(RecordStore rs) {
		if (rs != null) {
			try {
				rs.closeRecordStore();
			} catch (RecordStoreException e) {
				Debug.log("Storage.close", e);
			}
		}
	}
}
