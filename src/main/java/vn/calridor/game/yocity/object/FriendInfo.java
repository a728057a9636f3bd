/*
 * Keeps one friend's id, name, sex code and online flag, plus two linked chat-state flags: marking
 * a new message also marks the friend as being in a chat.
 */
package vn.calridor.game.yocity.object;

public class FriendInfo 
{
	private int 		id;
	private String 		name;
	private int 		sex;
	private boolean 	isOnline;
	private boolean 	hasNewMsg;
	private boolean		isChatting;
	
	public FriendInfo(int idParam, String nameParam, int sexParam, boolean param_isOnline)
	{
		id = idParam;
		name = nameParam;
		sex = sexParam;
		isOnline = param_isOnline;
		hasNewMsg = false;
		isChatting = false;
	}
	
	public int getID()
	{
		 return id;
	}

	public String getName() 
	{
		return name;
	}
	
	public int getSex()
	{
		return sex;
	}
	
	public boolean isOnline()
	{
		return isOnline;
	}
	
	public boolean hasNewMsg()
	{
		return hasNewMsg;
	}
	
	public boolean isChatting()
	{
		return isChatting;
	}
	
	public void setChatting(boolean param_isChatting)
	{
		isChatting = param_isChatting;
	}
	public void setNewMsg(boolean param_hasNewMsg)
	{
		hasNewMsg = param_hasNewMsg;
		// Setting a new message forces chatting on, but clearing it leaves chatting as it was, so
		// only setChatting turns chatting off.
		if(hasNewMsg == true)
		{
			isChatting = true;
		}
	}
	
	public void setName(String param_name)
	{
		name = param_name;
	}
	
	public void setOnlineStatus(boolean param_isOnline)
	{
		isOnline = param_isOnline;
	}
}
