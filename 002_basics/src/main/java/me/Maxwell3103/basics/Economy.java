/*
 * Keeps each player's money in the plugin's config as two integer entries, whole dollars and
 * pennies, under economy.players.<player>, and saves the config after every change. The
 * constructor stores the plugin in a static field that every method reads, the static getBalance
 * included, so an Economy must be built before any call. An account counts as present only when
 * its dollars entry exists. For a missing account, reads return -1 and adds and subtracts return
 * false. Amounts given as doubles are rounded to whole cents and split into dollars and pennies
 * before they are combined with the stored values.
 */
package me.Maxwell3103.basics;

public class Economy {
	/**
	 * Shared by all instances; each new Economy replaces it.
	 */
	static Main plugin;

	public Economy(Main main) {
		plugin = main;
	}
	
	/**
	 * Reads the dollars entry as a string so that a missing entry can be told apart from a stored
	 * 0; 3 dollars and 7 pennies come back as 3.07.
	 */
	public static double getBalance(String player)
	{
		if(plugin.getConfig().getString("economy.players."+player+".dollars") == null)
		{
			return -1;
		}
		int dollars = plugin.getConfig().getInt("economy.players."+player+".dollars");
		double pennies = plugin.getConfig().getInt("economy.players."+player+".pennies")/100.0;
		return dollars+pennies;
	}
	public void setBalance(String player, double newBalance)
	{
		// Rounding to cents first keeps floating error out of the split: 12.345 gives 1235 cents,
		// so 12 dollars and 35 pennies, while -1.25 gives -125 cents, which floors to -2 dollars
		// and 75 pennies, so pennies stay within 0 to 99.
		long cents = Math.round(newBalance*100);
		int dollars = (int) Math.floorDiv(cents, 100);
		int pennies = Math.floorMod(cents, 100);
		
		plugin.getConfig().set("economy.players."+player+".dollars", dollars);
		plugin.getConfig().set("economy.players."+player+".pennies", pennies);
		
		plugin.saveConfig();
	}
	
	public int getDollars(String player)
	{
		if(plugin.getConfig().getString("economy.players."+player+".dollars") == null)
		{
			return -1;
		}
		return plugin.getConfig().getInt("economy.players."+player+".dollars");
	}
	/**
	 * Unlike the other existence checks, this one tests the pennies entry itself.
	 */
	public int getPennies(String player)
	{
		if(plugin.getConfig().getString("economy.players."+player+".pennies") == null)
		{
			return -1;
		}
		return plugin.getConfig().getInt("economy.players."+player+".pennies");
	}
	/**
	 * Both single-part setters write the value as given, creating the entry if absent, with no
	 * carry between dollars and pennies.
	 */
	public void setDollars(String player, int dollars)
	{
		plugin.getConfig().set("economy.players."+player+".dollars", dollars);
		plugin.saveConfig();
	}
	public void setPennies(String player, int pennies)
	{
		plugin.getConfig().set("economy.players."+player+".pennies", pennies);
		plugin.saveConfig();
	}
	public boolean addAmount(String player, double amountToAdd)
	{
		if(plugin.getConfig().getString("economy.players."+player+".dollars") != null)
		{
		long cents = Math.round(amountToAdd*100);
		int dollars = (int) Math.floorDiv(cents, 100);
		int pennies = Math.floorMod(cents, 100);
		int befdollars = plugin.getConfig().getInt("economy.players."+player+".dollars");
		int befpennies = plugin.getConfig().getInt("economy.players."+player+".pennies");
		dollars=befdollars+dollars;
		pennies=befpennies+pennies;
		// With stored pennies within 0 to 99 the sum is at most 198, so one carry is enough: 80
		// stored plus 45 gives 125, which becomes one more dollar and 25 pennies.
		if(pennies > 99)
		{
			dollars=dollars+1;
			pennies=pennies-100;
		}
		plugin.getConfig().set("economy.players."+player+".dollars", dollars);
		plugin.getConfig().set("economy.players."+player+".pennies", pennies);
		plugin.saveConfig();
		return true;
		}
		else
		{
			return false;
		}
	}
	public boolean addDollars(String player, int dollarsToAdd)
	{
		if(plugin.getConfig().getString("economy.players."+player+".dollars") != null)
		{
		int befdol = plugin.getConfig().getInt("economy.players."+player+".dollars");
		int dol = befdol+dollarsToAdd;
		plugin.getConfig().set("economy.players."+player+".dollars", dol);
		plugin.saveConfig();
		return true;
		}
		else
		{
		return false;
		}
	}
	public boolean addPennies(String player, int penniesToAdd)
	{
		if(plugin.getConfig().getString("economy.players."+player+".dollars") != null)
		{
		int befpen = plugin.getConfig().getInt("economy.players."+player+".pennies");
		int pen = befpen+penniesToAdd;
		int tempdol = plugin.getConfig().getInt("economy.players."+player+".dollars");
		// A dollar is carried for every 100 pennies: 80 + 45 pennies gives one extra dollar and 25
		// pennies.
		while(pen > 99)
		{
			tempdol = tempdol+1;
			pen = pen-100;
		}
		plugin.getConfig().set("economy.players."+player+".dollars", tempdol);
		plugin.getConfig().set("economy.players."+player+".pennies", pen);
		plugin.saveConfig();
		return true;
		}
		else
		{
		return false;
		}
	}
	public boolean subtractAmount(String player, double amountToSubtract, boolean canGoNegative)
	{
		if(plugin.getConfig().getString("economy.players."+player+".dollars") != null)
		{
		long cents = Math.round(amountToSubtract*100);
		int dollars = (int) Math.floorDiv(cents, 100);
		int pennies = Math.floorMod(cents, 100);
		int befdol = plugin.getConfig().getInt("economy.players."+player+".dollars");
		int befpen = plugin.getConfig().getInt("economy.players."+player+".pennies");
		dollars=befdol-dollars;
		pennies=befpen-pennies;
		// Borrowing one dollar covers a penny shortfall: 5.20 minus 1.50 gives 4 dollars and -30
		// pennies, which becomes 3 dollars and 70 pennies.
		if(pennies < 0)
		{
			dollars=dollars-1;
			pennies=pennies+100;
		}
		// A result below zero is floored at 0.00 rather than refused, and the method still returns
		// true.
		if(dollars < 0 && !canGoNegative)
		{
			dollars = 0;
			pennies = 0;
		}
		plugin.getConfig().set("economy.players."+player+".dollars", dollars);
		plugin.getConfig().set("economy.players."+player+".pennies", pennies);
		plugin.saveConfig();
		return true;
		}
		else
		{
		return false;
		}
	}
	public boolean subtractDollars(String player, int dollarsToSubtract, boolean canGoNegative)
	{
		if(plugin.getConfig().getString("economy.players."+player+".dollars") != null)
		{
		int befdol = plugin.getConfig().getInt("economy.players."+player+".dollars");
		int dol = befdol-dollarsToSubtract;
		// Without permission to go negative, the account is reset to zero, pennies too.
		if(dol < 0 && !canGoNegative)
		{
			dol = 0;
			plugin.getConfig().set("economy.players."+player+".pennies", 0);
		}
		plugin.getConfig().set("economy.players."+player+".dollars", dol);
		plugin.saveConfig();
		return true;
		}
		else
		{
		return false;
		}
	}
	public boolean subtractPennies(String player, int penniesToSubtract, boolean canGoNegative)
	{
		if(plugin.getConfig().getString("economy.players."+player+".dollars") != null)
		{
		int befpen = plugin.getConfig().getInt("economy.players."+player+".pennies");
		int befdol = plugin.getConfig().getInt("economy.players."+player+".dollars");
		int pen = befpen-penniesToSubtract;
		// A dollar is borrowed for every 100 pennies short; without permission to go negative, the
		// account is reset to zero instead.
		while(pen < 0)
		{
			befdol = befdol - 1;
			pen = pen + 100;
		}
		if(befdol < 0 && !canGoNegative)
		{
			befdol = 0;
			pen = 0;
		}
		plugin.getConfig().set("economy.players."+player+".dollars", befdol);
		plugin.getConfig().set("economy.players."+player+".pennies", pen);
		plugin.saveConfig();
		return true;
		}
		else
		{
		return false;
		}
	}
}
