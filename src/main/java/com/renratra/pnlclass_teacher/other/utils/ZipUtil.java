/*
 * Packs a single file or a directory tree into a zip archive, and extracts a zip archive into a
 * directory, using java.util.zip. zip opens one ZipOutputStream on the target path and hands the
 * source file, or each top-level child of the source directory, to zipFileOrDirectory.
 * zipFileOrDirectory recurses through subdirectories and builds each entry name by adding every
 * directory's name plus "/" to a prefix. unzip walks the archive's entries, creating parent
 * directories before copying each file's bytes out. zip rethrows I/O failures unchanged, while
 * unzip rethrows them as a new IOException with a prefixed message.
 */
package com.renratra.pnlclass_teacher.other.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

	/**
	 * 压缩成ZIP 方法
	 * 
	 * @param srcDir           压缩文件夹路径
	 * @param targetZipPath    压缩文件保存的路径。
	 *                         注：targetZipPath不能是srcDir路径的子文件夹
	 */

	public static void zip(String srcDir, String targetZipPath) throws IOException {
		ZipOutputStream out = null;
		try {
			File zipFile = new File(targetZipPath);
			File sourceFile = new File(srcDir);
			out = new ZipOutputStream(new FileOutputStream(zipFile));
			// A single file becomes one entry under its bare name. For a directory, the
			// directory's own name is left out, so with srcDir "a" containing "a/b/c.txt" the
			// entry is "b/c.txt".
			if (sourceFile.isFile()) {
				zipFileOrDirectory(out, sourceFile, "");
			} else {
				File[] entries = sourceFile.listFiles();
				if (entries == null) {
					throw new IOException("Cannot list directory: " + srcDir);
				}
				for (int i = 0; i < entries.length; i++) {
					File file = entries[i];
					zipFileOrDirectory(out, file, "");
				}
			}
		} catch (IOException ex) {
			// An IOException here is logged and then rethrown to the caller.
			Log.i("Exception", ex.toString());
			throw ex;
		} finally {
			// Closing the stream writes the end of the archive; a failure while closing is only
			// printed and is not rethrown.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 压缩文件和文件夹
	 * 
	 * @param out ZipOutputStream
	 * @param sourceFile 待压缩的文件或者文件夹
	 * @param prefix 压缩包文件内的相对路径
	 * @throws IOException
	 */
	private static void zipFileOrDirectory(ZipOutputStream out, File sourceFile, String prefix) throws IOException {
		FileInputStream in = null;
		try {
			if (!sourceFile.isDirectory()) {
				// 压缩单个文件
				byte[] buf = new byte[4 * 1024];
				in = new FileInputStream(sourceFile);
				// The entry name is the prefix plus the file name, so prefix "b/" and file "c.txt"
				// give "b/c.txt".
				out.putNextEntry(new ZipEntry(prefix + sourceFile.getName()));
				int len;
				// Copies the file in 4 KB chunks until read returns -1 at end of file.
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
				out.closeEntry();
			} else {
				File[] entries = sourceFile.listFiles();
				if (entries == null) {
					throw new IOException("Cannot list directory: " + sourceFile.getPath());
				}
				// Only files get entries, so an empty directory loops zero times and leaves
				// nothing in the archive.
				for (int i = 0; i < entries.length; i++) {
					File file = entries[i];
					zipFileOrDirectory(out, file, prefix + sourceFile.getName() + "/");
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			// The input stream is closed even when the copy fails, so a file handle is not left
			// open.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}


	/**
	 * zip解压
	 *
	 * @param srcFile     zip源文件(待解压的zip文件路径)
	 * @param destDirPath 解压后的目标文件夹(解压的文件保存路径)
	 * @throws IOException 解压失败
	 */
	public static void unzip(String srcFile, String destDirPath) throws IOException {
		InputStream in = null;
		FileOutputStream out = null;
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(srcFile);
			Enumeration<?> entries = zipFile.entries();
			//创建解压目录
			new File(destDirPath).mkdirs();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				String name = entry.getName();
				File extractFile = null;
				try {
					// skip entries that would resolve outside the target directory
					String destCanonical = new File(destDirPath).getCanonicalPath() + File.separator;
					if (!new File(destDirPath + File.separator + name).getCanonicalPath().startsWith(destCanonical)) {
						continue;
					}
					if (entry.isDirectory()) {
						String entryName = entry.getName();
						// Directory entry names end with "/", and dropping the last character
						// removes it before the directories are created.
						entryName = entryName.substring(0, entryName.length() - 1);
						extractFile = new File(destDirPath + File.separator + entryName);
						extractFile.mkdirs();
					} else {
						// Creates parent directories for names that use either "\\" or "/" as a
						// separator, taking everything up to the last occurrence of each.
						int index = name.lastIndexOf("\\");
						if (index != -1) {
							File file = new File(destDirPath + File.separator + name.substring(0, index));
							file.mkdirs();
						}
						index = name.lastIndexOf("/");
						if (index != -1) {
							File file = new File(destDirPath + File.separator + name.substring(0, index));
							file.mkdirs();
						}
						extractFile = new File(destDirPath + File.separator + entry.getName());
						in = zipFile.getInputStream(entry);
						out = new FileOutputStream(extractFile);
						// Copies the entry in 1024-byte chunks into a file at destDirPath joined
						// with the entry name.
						byte[] bytes = new byte[1024];
						int len = -1;
						while ((len = in.read(bytes)) != -1) {
							out.write(bytes, 0, len);
						}
						out.flush();
					}
				} catch (IOException e) {
					e.printStackTrace();
					// A failure on any entry stops the whole extraction and rethrows with a
					// prefixed message.
					throw new IOException("解压失败：" + e.toString());
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
						}
					}

					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
						}
					}
				}

			}
	
		} catch (IOException e) {
			e.printStackTrace();
			// This also catches the IOException thrown for a failed entry, so that entry's message
			// ends up wrapped and prefixed a second time.
			throw new IOException("解压失败：" + e.toString());
		} finally {
			// The archive is closed whether or not extraction succeeds, and any error while
			// closing is ignored.
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
				}
			}
		}
	}



}
