/*
 * Holds one chat message's sender name and text, and marks the message read the first time its
 * content is fetched.
 */
package vn.calridor.game.yocity.object;

public class ChatNode 
{
	private String name;
	private String content;
	private boolean read;
	
	public ChatNode(String chatName, String chatContent)
	{
		name = chatName;
		content = chatContent;
		read = false;
	}
	public String getName()
	{
		return name;
	}
	public String getContent()
	{
		read = true;
		return content;
	}
	public boolean read()
	{
		return read;
	}
}
