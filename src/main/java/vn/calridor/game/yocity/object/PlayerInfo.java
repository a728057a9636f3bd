/*
 * Holds a player's name, record and score, kept exactly as the strings given, with no parsing or
 * checks, and all three replaceable through setters.
 */
package vn.calridor.game.yocity.object;

public class PlayerInfo
{
	private String 	name;
	private String 	record;
	private String 	score;
	
	public PlayerInfo(String name, String record, String score)
	{
		this.name	= name;
		this.record	= record;
		this.score	= score;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public String getName()
	{
		return name;
	}
	public void setRecord(String record)
	{
		this.record = record;
	}
	public String getRecord()
	{
		return record;
	}
	public void setScore(String score)
	{
		this.score = score;
	}
	public String getScore()
	{
		return score;
	}
}
