/*
 * Implements a small world-editing plugin for the Nukkit server. A player marks two corners, by
 * clicking with one of two items or with the //pos1 and //pos2 commands, and the editing commands
 * fill, replace or wall in the box between them. Corners are kept as "x,y,z" strings in plugin
 * fields, one selection for the whole server rather than one per player, and every command parses
 * them again. //set, //replace and //walls first record each block of the box into a static array
 * in loop order, and //undo walks the same box in the same order to swap those values back.
 */
package WorldEdit;

import cn.nukkit.block.Block;
import cn.nukkit.command.Command;
import cn.nukkit.command.CommandSender;
import cn.nukkit.event.EventHandler;
import cn.nukkit.event.Listener;
import cn.nukkit.event.player.PlayerInteractEvent;
import cn.nukkit.item.Item;
import cn.nukkit.level.Level;
import cn.nukkit.math.Vector3;
import cn.nukkit.plugin.PluginBase;

import java.io.File;
import java.io.IOException;

public class MainClass extends PluginBase implements Listener {

    /**
     * Selection corners as "x,y,z" strings. The text "null" marks an unset corner, and commands
     * test for it with equals.
     */
    public String pos1 = "null";
    public String pos2 = "null";
	/**
	 * Corners used by //paste. They follow each selection, but //expand changes only pos1/pos2 and
	 * leaves these alone.
	 */
	public String copy1 = "null";
    public String copy2 = "null";
	/**
	 * Corners of the last edited box, copied from pos1/pos2 when the edit starts, so //undo
	 * replays the box that was edited.
	 */
	public String undo1 = "null";
	public String undo2 = "null";
	/**
	 * Level of the latest selection; edits and pastes write into it.
	 */
	public Level level;
	/**
	 * Level in which the last edit ran. //undo writes there even if level has changed since.
	 */
	public Level undoLevel;
	/**
	 * Holds one packed full-block value per cell of the last edited box, in x, then y, then z loop
	 * order. Its length of 1,048,576 is the size limit _fitsUndo checks, and being static it is
	 * shared by every instance.
	 */
	public static Integer[] undo = new Integer[1048576];
	/**
	 * Count of slots filled by the last edit; 0 means there is nothing to undo.
	 */
	public int undoc = 0;
	public Item item; 
	/**
	 * Read position used while //undo walks the array. It moves in step with undoc.
	 */
	public int undoIndex = 0;
	public boolean russian = false;

/**
 * Registers the interaction listener and makes sure the data folder and a config file exist before
 * the language is read from the config.
 */
public void onEnable() {
	getServer().getPluginManager().registerEvents(this,this);
    getDataFolder().mkdirs();
    File file = new File(this.getDataFolder(), "config.yml");
            if (!file.exists()){
                try {
                    file.createNewFile();
                }catch (IOException e){
				}
            }
		
	 // Only the exact value RUS selects Russian. Anything else, including a missing key, falls
	 // back to ENG.
	 if (getConfig().getNested("worldedit.language", "ENG").equals("RUS")) {
		 russian = true; 
	 }
	 // The resolved value is written back and saved, so after the first start the key is present
	 // in the file with one of the two values.
	 if (russian) {
		 getConfig().set("worldedit.language", "RUS");
	 } else {
	 getConfig().set("worldedit.language", "ENG");
	 }
	 this.saveConfig();
	 if (russian) {
    this.getLogger().info("Selected language: Russian (RUS). You can change it in the config!");
    this.getLogger().info("Выбранный язык: Русский (RUS). Вы можете сменить его в конфиге!");
	} else {
	this.getLogger().info("Selected language: English (ENG). You can change it in the config!");
    this.getLogger().info("Выбранный язык: Английский (ENG). Вы можете сменить его в конфиге!");
	}
}

/**
 * Selection by clicking. Item id 271 sets corner 1 and id 290 sets corner 2; each click also sets
 * the matching copy corner and takes the level of the clicked block. Other items do nothing.
 */
@EventHandler
public void onPlayerInteract(PlayerInteractEvent e) {
if (e.getPlayer().hasPermission("worldedit.select")) {	
  if (e.getItem().getId() == 271) {
	  // Colons in the location hash are replaced with commas, so the value splits into x, y and z
	  // like the corners set by command.
	  pos1 = e.getBlock().getLocationHash().replace(":", ",");
	  copy1 = e.getBlock().getLocationHash().replace(":", ",");
	  level = e.getBlock().getLevel();
	  if (russian) {
	  e.getPlayer().sendMessage("[WorldEdit] Позиция #1 выбрана!");
	  } else {
	  e.getPlayer().sendMessage("[WorldEdit] Position #1 selected!");
	  }
   } else {
  if (e.getItem().getId() == 290) {
    pos2 = e.getBlock().getLocationHash().replace(":", ",");
	copy2 = e.getBlock().getLocationHash().replace(":", ",");
	level = e.getBlock().getLevel();
	if (russian) {
	e.getPlayer().sendMessage("[WorldEdit] Позиция #2 выбрана!");
	} else {
	e.getPlayer().sendMessage("[WorldEdit] Position #2 selected!");
	}
      }
	 } 
 }
}

/**
 * Used with _mathMax to walk each axis from the smaller to the larger corner coordinate, so the
 * two corners can be given in any order.
 */
public int _mathMin(int a, int b) {
        if (a<b) {
			return a;
		} else {
			return b;
		}
	}
	
public int _mathMax(int a, int b) {
    if (a>b) {
		return a;
		} else {
	    return b;
		}
	}

/**
 * Checks whether a box fits in the undo array before anything is changed. Each side length is the
 * coordinate difference plus one, computed in long.
 */
private boolean _fitsUndo(String a, String b, boolean walls) {
	String[] p1 = a.split(",");
	String[] p2 = b.split(",");
	long limit = undo.length;
	long dx = Math.abs((long) Integer.parseInt(p2[0]) - Integer.parseInt(p1[0])) + 1;
	long dy = Math.abs((long) Integer.parseInt(p2[1]) - Integer.parseInt(p1[1])) + 1;
	long dz = Math.abs((long) Integer.parseInt(p2[2]) - Integer.parseInt(p1[2])) + 1;
	// Capping each side at 2^20 first keeps the product of three sides within 2^60, so the
	// multiplication below cannot overflow a long.
	if (dx > limit || dy > limit || dz > limit) {
		return false;
	}
	// E.g. a 100x100x100 box gives 1,000,000 ≤ 1,048,576 and fits, while 102 per side gives
	// 1,061,208 and is refused. With walls true, the wall bound 2*dy*(dx+dz) must fit as well.
	return dx * dy * dz <= limit && (!walls || 2 * dy * (dx + dz) <= limit);
	}

@Override
public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
	// Command names carry a leading slash, so players type //pos1 and so on. The nested else chain
	// tries each name in turn, and a name that matches none falls through to the final return.
	String cmdName = cmd.getName();
	if (cmdName.equals("/pos1")) {
	if (sender.hasPermission("worldedit.select")) { 	
	// The player's position is floored to whole block coordinates and stored as "x,y,z". The copy
	// corner gets the same value.
	pos1 = getServer().getPlayer(sender.getName()).getLocation().getFloorX()+","+getServer().getPlayer(sender.getName()).getLocation().getFloorY()+","+getServer().getPlayer(sender.getName()).getLocation().getFloorZ();
	copy1 = getServer().getPlayer(sender.getName()).getLocation().getFloorX()+","+getServer().getPlayer(sender.getName()).getLocation().getFloorY()+","+getServer().getPlayer(sender.getName()).getLocation().getFloorZ();
	level = getServer().getPlayer(sender.getName()).getLevel();
	if (russian) {
	sender.sendMessage("[WorldEdit] Позиция #1 выбрана!");
	} else {
    sender.sendMessage("[WorldEdit] Position #1 selected!");	
	}
	}
	} else {
	if (cmdName.equals("/pos2")) {
	if (sender.hasPermission("worldedit.select")) { 	
	pos2 = getServer().getPlayer(sender.getName()).getLocation().getFloorX()+","+getServer().getPlayer(sender.getName()).getLocation().getFloorY()+","+getServer().getPlayer(sender.getName()).getLocation().getFloorZ();
	copy2 = getServer().getPlayer(sender.getName()).getLocation().getFloorX()+","+getServer().getPlayer(sender.getName()).getLocation().getFloorY()+","+getServer().getPlayer(sender.getName()).getLocation().getFloorZ();
	level = getServer().getPlayer(sender.getName()).getLevel();
	if (russian) {
	sender.sendMessage("[WorldEdit] Позиция #2 выбрана!");
	} else {
    sender.sendMessage("[WorldEdit] Position #2 selected!");	
	}
	}
	} else {
	// /////////////////////////////////   //copy
	if (cmdName.equals("/copy")) {
	if (sender.hasPermission("worldedit.copy")) { 
	if (russian) {
	sender.sendMessage("[WorldEdit] Успешно скопировано.");
	} else {
    sender.sendMessage("[WorldEdit] Successfully copied.");	
	}	
	}
	} else {
	// /////////////////////////////////   //paste
	if (cmdName.equals("/paste")) {
	if (sender.hasPermission("worldedit.paste")) {
	// copy1/copy2 are set together with pos1/pos2 by clicks and //pos commands. //copy itself only
	// sends a message.
	if (copy1.equals("null") != true && copy2.equals("null") != true) {	
    int x1 = Integer.parseInt(copy1.split(",")[0]);
    int y1 = Integer.parseInt(copy1.split(",")[1]);
    int z1 = Integer.parseInt(copy1.split(",")[2]);	
    int x2 = Integer.parseInt(copy2.split(",")[0]);
    int y2 = Integer.parseInt(copy2.split(",")[1]);
    int z2 = Integer.parseInt(copy2.split(",")[2]);	
		int cc = 0;
	for (int x=_mathMin(x1, x2); x<=_mathMax(x1, x2); ++x ) {	
    for (int y=_mathMin(y1, y2); y<=_mathMax(y1, y2); ++y ) {
	for (int z=_mathMin(z1, z2); z<=_mathMax(z1, z2); ++z ) {
		    // Every cell of the copy box gets a block of id args[0], parsed again for each cell.
		    // Nothing is written to the undo array.
		    Block block = Block.get(Integer.parseInt(args[0]));
              level.setBlock(new Vector3(x, y, z), block);
	cc++;
    // True only on the loop's last cell, the maximum corner, so the count is sent once. The other
    // loops use the same test.
    if (x==_mathMax(x1, x2) && y==_mathMax(y1, y2) && z==_mathMax(z1, z2)) {
	if (russian) {
		 sender.sendMessage("[WorldEdit] "+cc+" блоков заменено.");
	} else {
     sender.sendMessage("[WorldEdit] "+cc+" blocks pasted.");
	}
	}
      }
     }
	 }
	} else { 
	if (russian) {
	sender.sendMessage("[WorldEdit] Пожалуйста, сначала выберите точку #1, точку #2 и напишите: //copy.");
	} else {
	sender.sendMessage("[WorldEdit] Please, at first select position #1, position #2 and type: //copy.");
	}
	}
	}
	} else {
	// /////////////////////////////////   //undo
	if (cmdName.equals("/undo")) {
	if (sender.hasPermission("worldedit.undo")) { 
   // undoc is nonzero only after an edit or an earlier //undo has stored blocks. It is reset here
   // and refilled by the loop, ending again at the box volume.
   if (undoc != 0) {
	   undoIndex = 0;
	   undoc = 0;
		// The loops mirror the edit loops, ascending x, then y, then z from the smaller corner,
		// which is what pairs each array slot with its cell.
		int x1 = Integer.parseInt(undo1.split(",")[0]);
        int y1 = Integer.parseInt(undo1.split(",")[1]);
        int z1 = Integer.parseInt(undo1.split(",")[2]);	
        int x2 = Integer.parseInt(undo2.split(",")[0]);
        int y2 = Integer.parseInt(undo2.split(",")[1]);
        int z2 = Integer.parseInt(undo2.split(",")[2]);	
	for (int x=_mathMin(x1, x2); x<=_mathMax(x1, x2); ++x ) {
	for (int y=_mathMin(y1, y2); y<=_mathMax(y1, y2); ++y ) {
	for (int z=_mathMin(z1, z2); z<=_mathMax(z1, z2); ++z ) {
	    // The slot holds the packed full block saved earlier. The id is the value shifted right by
	    // Block.DATA_BITS, and the data value is the low bits under Block.DATA_MASK.
	    Block block = Block.get(undo[undoIndex] >> Block.DATA_BITS, undo[undoIndex] & Block.DATA_MASK);
    // undoIndex and undoc start at 0 and advance together, so the current block goes into the slot
    // just read. The array then holds the edited state, and a second //undo swaps it back.
    undo[undoc] = undoLevel.getFullBlock(x, y, z);
    undoc++;
	
          undoLevel.setBlock(new Vector3(x, y, z), block);
	undoIndex++;	
	
	if (x==_mathMax(x1, x2) && y==_mathMax(y1, y2) && z==_mathMax(z1, z2)) {
	if (russian) {
	sender.sendMessage("[WorldEdit] Успешно!");
	} else {
	sender.sendMessage("[WorldEdit] Successfully!");
	}	
	}	
	}
	}
	}
	} else {
	if (russian) {
	sender.sendMessage("[WorldEdit] Нет действий для отмены!");
	} else {
	sender.sendMessage("[WorldEdit] No blocks to undo!");
    }
	}
	}
	} else {
	// /////////////////////////////////   //expand
	if (cmdName.equals("/expand")) {	
	if (sender.hasPermission("worldedit.expand")) { 
	if (pos1.equals("null") != true && pos2.equals("null") != true) {
	// args[0] is the amount and args[1] the direction. Only the corner with the higher Y moves up,
	// pos1 on a tie; e.g. pos1 y=10, pos2 y=5 and "//expand 3 up" make pos1 y=13. A direction that
	// starts with neither u nor d changes nothing and sends no message.
	if (args[1].startsWith("u")) {
    if (Integer.parseInt(pos1.split(",")[1]) >= Integer.parseInt(pos2.split(",")[1])) {
	pos1 = pos1.split(",")[0]+","+(Integer.parseInt(pos1.split(",")[1])+Integer.parseInt(args[0]))+","+pos1.split(",")[2];
	} else {
	pos2 = pos2.split(",")[0]+","+(Integer.parseInt(pos2.split(",")[1])+Integer.parseInt(args[0]))+","+pos2.split(",")[2];
	}	
	if (russian) {
	sender.sendMessage("[WorldEdit] Успешно!");
	} else {
	sender.sendMessage("[WorldEdit] Successfully!");
	}	
	} else {
	// Mirrors the upward case: the corner with the lower Y, pos1 on a tie, moves down by args[0].
	if (args[1].startsWith("d")) {
    if (Integer.parseInt(pos1.split(",")[1]) <= Integer.parseInt(pos2.split(",")[1])) {
	pos1 = pos1.split(",")[0]+","+(Integer.parseInt(pos1.split(",")[1])-Integer.parseInt(args[0]))+","+pos1.split(",")[2];
	} else {
	pos2 = pos2.split(",")[0]+","+(Integer.parseInt(pos2.split(",")[1])-Integer.parseInt(args[0]))+","+pos2.split(",")[2];
	}	
	if (russian) {
	sender.sendMessage("[WorldEdit] Успешно!");
	} else {
	sender.sendMessage("[WorldEdit] Successfully!");
	}
	}
	}
	} else { 
	if (russian) {
	sender.sendMessage("[WorldEdit] Пожалуйста, сначала выберите точку #1 и точку #2.");
	} else {
	sender.sendMessage("[WorldEdit] Please, at first select position #1 and position #2.");
	}
	}
	}
	} else {
	// /////////////////////////////////   //wand
	if (cmdName.equals("/wand")) {
	if (sender.hasPermission("worldedit.wand")) {
	// Gives one of each of the two item ids that onPlayerInteract treats as selection tools.
	item = Item.fromString("290");
    item.setCount(1);	
	getServer().getPlayer(sender.getName()).getInventory().addItem(item.clone());
	item = Item.fromString("271");
    item.setCount(1);	
	getServer().getPlayer(sender.getName()).getInventory().addItem(item.clone());
	if (russian) {
	sender.sendMessage("[WorldEdit] Успешно!");
	} else {
	sender.sendMessage("[WorldEdit] Successfully!");
	}	
	}
	} else {
	// /////////////////////////////////   //replace
	if (cmdName.equals("/replace")) {
	if (sender.hasPermission("worldedit.replace")) { 
	if (pos1.equals("null") != true && pos2.equals("null") != true) { 
	// The size check runs before any block or undo state changes, so a refused box leaves the
	// previous undo record intact.
	if (!_fitsUndo(pos1, pos2, false)) {
	if (russian) {
	sender.sendMessage("[WorldEdit] Выделенная область слишком велика.");
	} else {
	sender.sendMessage("[WorldEdit] Selection is too large.");
	}
	return true;
	}
	Integer.parseInt(args[0]); // a missing or wrong id stops here, before the undo store is reset
	Integer.parseInt(args[1]);
	// Resetting undoc discards the previous edit's record. The corners and level captured here let
	// //undo replay this box even if the selection later moves.
	undoc = 0;
	undo1 = pos1;
	undo2 = pos2;
	undoLevel = level;
    int x1 = Integer.parseInt(pos1.split(",")[0]);
    int y1 = Integer.parseInt(pos1.split(",")[1]);
    int z1 = Integer.parseInt(pos1.split(",")[2]);	
    int x2 = Integer.parseInt(pos2.split(",")[0]);
    int y2 = Integer.parseInt(pos2.split(",")[1]);
    int z2 = Integer.parseInt(pos2.split(",")[2]);
	int cc = 0;	
	for (int x=_mathMin(x1, x2); x<=_mathMax(x1, x2); ++x ) {	
    for (int y=_mathMin(y1, y2); y<=_mathMax(y1, y2); ++y ) {
	for (int z=_mathMin(z1, z2); z<=_mathMax(z1, z2); ++z ) {
		// Each cell is saved before any change, whether or not it matches, one slot per cell in
		// loop order.
		undo[undoc] = level.getFullBlock(x, y, z);
        undoc++;
		// Only cells whose id equals args[0] get a new block of id args[1]. The old block's data
		// value is not compared.
		if (level.getBlockIdAt(x, y, z) == Integer.parseInt(args[0])) {
		    Block block = Block.get(Integer.parseInt(args[1]));
              level.setBlock(new Vector3(x, y, z), block);
	cc++;
		}	
    if (x==_mathMax(x1, x2) && y==_mathMax(y1, y2) && z==_mathMax(z1, z2)) {
	if (russian) {
		sender.sendMessage("[WorldEdit] "+cc+" блоков заменено.");
	} else {
    sender.sendMessage("[WorldEdit] "+cc+" blocks changed.");	
	}	
	}
	}
	}
	}	
	} else { 
	if (russian) {
	sender.sendMessage("[WorldEdit] Пожалуйста, сначала выберите точку #1 и точку #2.");
	} else {
	sender.sendMessage("[WorldEdit] Please, at first select position #1 and position #2.");
	}
	}
	} else { 
	if (russian) {
sender.sendMessage("[WorldEdit] Вы не имеете прав для выполнения данной команды.");
} else {
sender.sendMessage("[WorldEdit] You don't have permissions to use this command.");
}
}
} else {
	// /////////////////////////////////   //walls
	if (cmdName.equals("/walls")) {
	if (sender.hasPermission("worldedit.set")) { 
	if (pos1.equals("null") != true && pos2.equals("null") != true) { 
	// The loop below stores every cell of the box, interior included, so the full volume must fit
	// as well as the wall bound.
	if (!_fitsUndo(pos1, pos2, true)) {
	if (russian) {
	sender.sendMessage("[WorldEdit] Выделенная область слишком велика.");
	} else {
	sender.sendMessage("[WorldEdit] Selection is too large.");
	}
	return true;
	}
	Integer.parseInt(args[0]); // a missing or wrong id stops here, before the undo store is reset
	undoc = 0;
	undo1 = pos1;
	undo2 = pos2;
	undoLevel = level;
    int x1 = Integer.parseInt(pos1.split(",")[0]);
    int y1 = Integer.parseInt(pos1.split(",")[1]);
    int z1 = Integer.parseInt(pos1.split(",")[2]);	
    int x2 = Integer.parseInt(pos2.split(",")[0]);
    int y2 = Integer.parseInt(pos2.split(",")[1]);
    int z2 = Integer.parseInt(pos2.split(",")[2]);	
	int cc = 0;
	for (int x=_mathMin(x1, x2); x<=_mathMax(x1, x2); ++x ) {
    for (int y=_mathMin(y1, y2); y<=_mathMax(y1, y2); ++y ) {
	for (int z=_mathMin(z1, z2); z<=_mathMax(z1, z2); ++z ) {
	undo[undoc] = level.getFullBlock(x, y, z);
        undoc++;
	// The two x faces are tested first, then the two z faces, so a corner cell is set and counted
	// once. y is never tested, so the inside of the top and bottom layers stays untouched; e.g. a
	// 3x2x3 box sets 8 of the 9 cells in each layer, 16 in all.
	if (x==_mathMin(x1, x2)) {
	    Block block = Block.get(Integer.parseInt(args[0]));
              level.setBlock(new Vector3(x, y, z), block);  
	cc++;		
	}	  
	else if (x==_mathMax(x1, x2)) {
	    Block block = Block.get(Integer.parseInt(args[0]));
              level.setBlock(new Vector3(x, y, z), block);
	cc++;		
	}						
	else if (z==_mathMin(z1, z2)) {
	    Block block = Block.get(Integer.parseInt(args[0]));
              level.setBlock(new Vector3(x, y, z), block);
	cc++;		
	}	  
	else if (z==_mathMax(z1, z2)) {
	    Block block = Block.get(Integer.parseInt(args[0]));
              level.setBlock(new Vector3(x, y, z), block);
	cc++;		
	}	  
		
	if (x==_mathMax(x1, x2) && y==_mathMax(y1, y2) && z==_mathMax(z1, z2)) {
		if (russian) {
		sender.sendMessage("[WorldEdit] "+cc+" блоков заменено.");
	} else {
    sender.sendMessage("[WorldEdit] "+cc+" blocks changed.");	
	}
	}
	}
	}
	}
	} else {
	if (russian) {
	sender.sendMessage("[WorldEdit] Пожалуйста, сначала выберите точку #1 и точку #2.");
	} else {
	sender.sendMessage("[WorldEdit] Please, at first select position #1 and position #2.");
	}
	}
	} else { 
	if (russian) {
sender.sendMessage("[WorldEdit] Вы не имеете прав для выполнения данной команды.");
} else {
sender.sendMessage("[WorldEdit] You don't have permissions to use this command.");
}
}
} else {
	// /////////////////////////////////   //set
	if (cmdName.equals("/set")) {
	if (sender.hasPermission("worldedit.set")) {
	if (pos1.equals("null") != true && pos2.equals("null") != true) { 
	// Uses the same volume check as //replace, since every cell is stored and overwritten.
	if (!_fitsUndo(pos1, pos2, false)) {
	if (russian) {
	sender.sendMessage("[WorldEdit] Выделенная область слишком велика.");
	} else {
	sender.sendMessage("[WorldEdit] Selection is too large.");
	}
	return true;
	}
	Integer.parseInt(args[0]); // a missing or wrong id stops here, before the undo store is reset
	undoc = 0;
	undo1 = pos1;
	undo2 = pos2;
	undoLevel = level;
    int x1 = Integer.parseInt(pos1.split(",")[0]);
    int y1 = Integer.parseInt(pos1.split(",")[1]);
    int z1 = Integer.parseInt(pos1.split(",")[2]);	
    int x2 = Integer.parseInt(pos2.split(",")[0]);
    int y2 = Integer.parseInt(pos2.split(",")[1]);
    int z2 = Integer.parseInt(pos2.split(",")[2]);	
	int cc = 0;
	for (int x=_mathMin(x1, x2); x<=_mathMax(x1, x2); ++x ) {
    for (int y=_mathMin(y1, y2); y<=_mathMax(y1, y2); ++y ) {
	for (int z=_mathMin(z1, z2); z<=_mathMax(z1, z2); ++z ) {
    // Every cell is stored and then overwritten, so undoc ends equal to the box volume and cc
    // equals it too.
    undo[undoc] = level.getFullBlock(x, y, z);
    undoc++;
	    Block block = Block.get(Integer.parseInt(args[0]));
              level.setBlock(new Vector3(x, y, z), block);
	cc++;
	if (x==_mathMax(x1, x2) && y==_mathMax(y1, y2) && z==_mathMax(z1, z2)) {
	if (russian) {
		sender.sendMessage("[WorldEdit] "+cc+" блоков заменено.");
	} else {
    sender.sendMessage("[WorldEdit] "+cc+" blocks changed.");	
	}
	}
	}
	}
	}	
	} else { 
	if (russian) {
	sender.sendMessage("[WorldEdit] Пожалуйста, сначала выберите точку #1 и точку #2.");
	} else {
	sender.sendMessage("[WorldEdit] Please, at first select position #1 and position #2.");
	}
	}
	} else { 
	if (russian) {
sender.sendMessage("[WorldEdit] Вы не имеете прав для выполнения данной команды.");
} else {
sender.sendMessage("[WorldEdit] You don't have permissions to use this command.");
}
}
}
}
}
}
}
}
}
}
}
}
// Returns true on every path, including unknown names and refused permissions, so the command is
// always reported as handled.
return true;
}
}
