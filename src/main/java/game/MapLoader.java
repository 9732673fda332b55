/*
 * Reads a line-based map resource into a physics World and keeps the untagged polygon shapes so it
 * can draw them each frame. The constructor calls loadMap, which reads a fixed header: the map
 * bounds, then a texture list whose images are cached in properties. It then sends each record to
 * a branch chosen by section headers. Sensor circles, entities (bodies, joints, images, game
 * objects) and collision chains go to the physics helpers, while records seen before any header is
 * honoured become PolygonShape objects kept in entities. Joint and image records look up bodies by
 * name, so those bodies must come earlier in the file. After loading, moveCamera clamps cameraX
 * and cameraY against the map bounds, and render draws the kept shapes offset by the camera.
 */
package game;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import game.com.renderedideas.platform.Debug;
import game.com.renderedideas.platform.GameImage;
import game.com.renderedideas.platform.ObjectList;
import game.com.renderedideas.platform.PropertyMap;

import javax.microedition.lcdui.Graphics;

public final class MapLoader
{
	/**
	 * Texture cache keyed by the exact names from the textures line. createBody and createImage
	 * look textures up here by the text after "texture: ", so a name that was not loaded yields a
	 * null texture.
	 */
	private PropertyMap properties;
	/**
	 * Holds only PolygonShape objects, added by the untagged-record branch of loadMap; render
	 * casts every element to PolygonShape.
	 */
	private ObjectList entities;
	/**
	 * Camera top-left in map units, changed by moveCamera and subtracted from every shape position
	 * in render.
	 */
	public float cameraX;
	public float cameraY;
	private float cameraOffset;
	/**
	 * Map bounds read from the first line of the file. moveCamera uses the top y of this point and
	 * both coordinates of dimensionBottomRight as limits.
	 */
	private PointF dimensionTopLeft;
	public PointF dimensionBottomRight;
	/**
	 * Incremented once per coin game object while loading.
	 */
	private int coinCount = 0;
	/**
	 * Static, so the vehicle file chosen by the last createGameObject call stays visible to other
	 * classes after loading.
	 */
	public static String carFile;
	
	/**
	 * Both containers are created before loadMap runs, because loading fills properties with
	 * textures and entities with polygon shapes. Any IOException from reading propagates out of
	 * the constructor.
	 */
	public MapLoader(String mapFile, World world) throws IOException
	{
		this.properties = new PropertyMap();
		this.entities = new ObjectList();
		loadMap(mapFile, world);
	}
	
	private void loadMap(String fileName, World world) throws IOException
	{
		
		// Adds a leading slash when it is missing, so level1.txt and /level1.txt both end up as
		// the same resource path, /_1/level1.txt.
		if (!fileName.startsWith("/")){
			fileName = "/"+fileName;
		}
		Debug.log("Loading..." + fileName,(short)1);
		// String's class is always used to locate the resource; the lookup by name is never reached
		Class resourceClass = ((new String()).getClass() == null) ? loadClass("com.taltavik.platform.k") : (new String()).getClass();
		InputStream in = resourceClass.getResourceAsStream("/_1"+fileName);
		System.out.println("/_1"+fileName);
		InputStreamReader inputReader = new InputStreamReader(in);
		// The first line must hold dimension: x1,y1,x2,y2. readLine keeps the trailing newline,
		// which then serves as the end marker for extractBetween.
		String token = readLine(inputReader);
		String dimensionString = extractBetween(token,"dimension: ","\n");
		String[] d = Utils.split(dimensionString,",");
		
		dimensionTopLeft = new PointF(Float.parseFloat(d[0]),Float.parseFloat(d[1]));
		dimensionBottomRight = new PointF(Float.parseFloat(d[2]),Float.parseFloat(d[3]));
		
		//read blank line
		readLine(inputReader);
		Debug.log("Map Dimensions: dimensionTopLeft = "+dimensionTopLeft.toString()+", dimensionsBottomRight = "+dimensionBottomRight.toString(), (short)1);
		// The third line lists the textures, so all of them are loaded before any record can
		// reference one.
		loadTextures(readLine(inputReader));
		
		//read blank line
		readLine(inputReader);
		
		//read SENSORS==> line
		readLine(inputReader);
		
		// Flags are never cleared, and each mode is tested just before the next header check, in
		// the order sensors, entities, collisions. An active mode therefore swallows every header
		// tested after it: once sensors is on, every later line is a sensor record, and with
		// entities on only SENSORS==> still switches. Lines before any header fall through to the
		// polygon branch at the bottom.
		boolean mode_sensors = false;
		boolean mode_entities = false;
		boolean mode_collisionShapes = false;
		while( (token = readLine(inputReader)) != null )
		{
			// readLine returns a blank line as a lone newline, so trimming skips blank lines
			// anywhere between records.
			if(token.trim().equals("")) 
				continue;
			
			// A sensor record is four lines: id, position, radius, attributes. The body is placed
			// at the x and y of the position, and its z is dropped.
			if(mode_sensors == true)
			{
				//sensorId
					String id = token.trim();	
				//positon
					token = readLine(inputReader);
					String position = extractBetween(token, "position: (", ")");
					float[] pos = parseVector3(position);
				//radius
					token = readLine(inputReader);
					String tmpString = extractBetween(token, "radius: ", "\n");
					float radius = Float.parseFloat(tmpString);
				
				//generate Attrbute Map
					//read attributes
					token = readLine(inputReader);
					PropertyMap attributes = readAttributes(token);
					
					
				
				Body body = PhysicsHelper.createBody(world,id, false, 0, false,Utils.scale(new Vec2D(pos[0],pos[1]), 1),"sensors", attributes);
				
				// Filter values come from underscore keys and fall back to defaults when absent:
				// category 1, mask 65535 (all 16 bits set), group 0.
				int categoryBits = 1;
				if(attributes.get("filter_categoryBits") != null)
				{
					categoryBits = Integer.parseInt((String)attributes.get("filter_categoryBits"));
				}
				
				int maskBits = 65535;
				if(attributes.get("filter_maskBits") != null)
				{
					maskBits = Integer.parseInt((String)attributes.get("filter_maskBits"));
				}
				
				int groupIndex = 0;
				if(attributes.get("filter_groupIndex") != null)
				{
					groupIndex = Integer.parseInt((String)attributes.get("filter_groupIndex"));
				}
				
				PhysicsHelper.addCircleFixture(body, id, 
						radius, 
						categoryBits,
						0, 
						0, 
						0,
						"sensors", attributes);
				continue;
			}
			
			if(token.trim().equals("SENSORS==>"))
			{
				mode_sensors = true;
				continue;
			}
			
			// An entity record is id, position, attributes, and entityType picks the handler, so a
			// record without entityType throws here. The physicsBody and physicsImage handlers
			// read further lines themselves, so the record length depends on the type.
			if(mode_entities == true)
			{
				//entityName
					String id = token.trim();
				//positon
					token = readLine(inputReader);
					String position = extractBetween(token, "position: (", ")");
					float[] pos = parseVector3(position);

				//read attributes
					token = readLine(inputReader);
					PropertyMap attributes = readAttributes(token);
					
				if(((String)attributes.get("entityType")).equals("physicsBody"))
				{
					// Every body id starting with clear is registered under the single name clear.
					if(id.startsWith("clear"))
					{
						id = "clear";
						
					}
					createBody(world, id, pos, attributes, inputReader);
					
				} else if(((String)attributes.get("entityType")).equals("physicsJoint"))
				{
					String jointType = (String)attributes.get("jointType");
					String jointId = id;
					
					// Bodies are stored under ">" plus their name, so both bodies must have been
					// created by earlier records. A missing one comes back null and throws at
					// getPosition below.
					Body a = (Body)PhysicsHelper.bodies.get(">"+attributes.get("bodyA"));
					Body b = (Body)PhysicsHelper.bodies.get(">"+attributes.get("bodyB"));
					
					// Each anchor is an "x,y" string with both parts required, combined through
					// Utils with its body's current position.
					Vec2D worldAnchorA = Utils.subtract(Utils.scale(new Vec2D(Float.parseFloat(Utils.split((String)attributes.get("worldAnchorA"),",")[0]), Float.parseFloat(Utils.split((String)attributes.get("worldAnchorA"),",")[1])), 1), a.getPosition()); 
					Vec2D worldAnchorB = Utils.subtract(Utils.scale(new Vec2D(Float.parseFloat(Utils.split((String)attributes.get("worldAnchorB"),",")[0]), Float.parseFloat(Utils.split((String)attributes.get("worldAnchorB"),",")[1])), 1), b.getPosition());
					boolean collideBodies = Utils.parseBoolean((String)attributes.get("collideConnected"));
					
					// Only revolute and distance pass the bodies and anchors on to PhysicsHelper.
					// Every branch still parses its keys, so each key read in a branch must be
					// present or the parse call throws.
					if(jointType.equals("revolute"))
					{
						boolean enableLimit = Utils.parseBoolean((String)attributes.get("enableLimit"));
						boolean enableMotor = Utils.parseBoolean((String)attributes.get("enableMotor"));
						float jointSpeed = Float.parseFloat((String)attributes.get("jointSpeed"));
						float lowerAngle = Float.parseFloat((String)attributes.get("lowerLimit"));
						float maxMotorTorque = Float.parseFloat((String)attributes.get("maxMotorTorque"));
						float motorSpeed = Float.parseFloat((String)attributes.get("motorSpeed"));
						float refAngle = Float.parseFloat((String)attributes.get("refAngle"));
						float upperAngle = Float.parseFloat((String)attributes.get("upperLimit"));
				
						PhysicsHelper.createRevoluteJoint(world, jointId, a, b, worldAnchorA, worldAnchorB,"",attributes);
						
					}else if(jointType.equals("distance"))
					{
						float dampingRatio = Float.parseFloat((String)attributes.get("dampingRatio"));
						float frequency = Float.parseFloat((String)attributes.get("frequency"));
						float length = Float.parseFloat((String)attributes.get("length"));
						
						PhysicsHelper.createDistanceJoint(world, jointId, a, b, worldAnchorA, worldAnchorB,dampingRatio,"",attributes);

						
					}else if(jointType.equals("prismatic"))
					{
						boolean enableLimit = Utils.parseBoolean((String)attributes.get("enableLimit"));
						boolean enableMotor = Utils.parseBoolean((String)attributes.get("enableMotor"));
						float localAxisAX = Float.parseFloat(Utils.split((String)attributes.get("localAxisA"),",")[0]);
						float localAxisAY = Float.parseFloat(Utils.split((String)attributes.get("localAxisA"),",")[1]);
						Vec2D localAxisA = new Vec2D(localAxisAX,localAxisAY);
						float lowerLimit = Float.parseFloat((String)attributes.get("lowerLimit"));
						float maxMotorForce = Float.parseFloat((String)attributes.get("maxMotorForce"));
						float motorSpeed = Float.parseFloat((String)attributes.get("motorSpeed"));
						float refAngle = Float.parseFloat((String)attributes.get("refAngle"));
						float upperLimit = Float.parseFloat((String)attributes.get("upperLimit"));
						
						PhysicsHelper.createPrismaticJoint();
						
					}else if(jointType.equals("wheel"))
					{					
						boolean enableMotor = Utils.parseBoolean((String)attributes.get("enableMotor"));
						float localAxisAX = Float.parseFloat(Utils.split((String)attributes.get("localAxisA"),",")[0]);
						float localAxisAY = Float.parseFloat(Utils.split((String)attributes.get("localAxisA"),",")[1]);
						Vec2D localAxisA = new Vec2D(localAxisAX,localAxisAY);
						float maxMotorTorque = Float.parseFloat((String)attributes.get("maxMotorTorque"));
						float motorSped = Float.parseFloat((String)attributes.get("motorSpeed"));
						float springDampingRatio = Float.parseFloat((String)attributes.get("springDampingRatio"));
						float springFrequency = Float.parseFloat((String)attributes.get("springFrequency"));
						
						PhysicsHelper.createWheelJoint();
						
					}else if(jointType.equals("rope"))
					{
						float maxlength = Float.parseFloat((String)attributes.get("maxlength"));
						PhysicsHelper.createRopeJoint();
					
					}else if(jointType.equals("motor"))
					{
						float maxForce = Float.parseFloat((String)attributes.get("maxForce"));
						float maxTorque = Float.parseFloat((String)attributes.get("maxTorque"));
						float correctionFactor = Float.parseFloat((String)attributes.get("correctionFactor"));
						
						PhysicsHelper.createMotorJoint();
						
					}else if(jointType.equals("weld"))
					{
						float refAngle = Float.parseFloat((String)attributes.get("refAngle"));
						float dampingRatio= Float.parseFloat((String)attributes.get("dampingRatio"));
						float frequency = Float.parseFloat((String)attributes.get("frequency"));
						
						PhysicsHelper.createWeldJoint();
				
					}else if(jointType.equals("friction"))
					{
						float maxForce = Float.parseFloat((String)attributes.get("maxForce"));
						float maxTorque = Float.parseFloat((String)attributes.get("maxTorque"));
						
						PhysicsHelper.createFrictionJoint();
					}
					
				}else if(((String)attributes.get("entityType")).equals("physicsImage"))
				{
					createImage(world, pos, attributes, inputReader);
					
				}else if(((String)attributes.get("entityType")).equals("gameObject"))
				{
					createGameObject(world, id, pos);
				}
				continue;
			}	
			
			if(token.trim().equals("ENTITIES==>"))
			{
				mode_entities = true;
				continue;
			}
			
			
			// A collision record is six lines: id, position, dimension, vertices, edges,
			// attributes. createGround turns it into edge fixtures.
			if(mode_collisionShapes == true)
			{
				//entityName
					String id = token.trim();
				//postion entity
					token = readLine(inputReader);
					String position = extractBetween(token, "position: (", ")");
					float[] pos = parseVector3(position);
				//dimension
					token = readLine(inputReader);
					String dimension = extractBetween(token, "dimension: (", ")");
					float[] dim = parseVector3(dimension);
				//vertices
					token = readLine(inputReader);
					String verts = extractBetween(token, "vertices: (", ")\n");
					// Example: the line vertices: (0,0),(4,0),(4,2) yields the inner text
					// 0,0),(4,0),(4,2. That text splits on "),(" into three x,y pairs.
					Vec2D[] vertices = parseVectors(Utils.split(verts,"),("));
				//edges
					token = readLine(inputReader);
					// Edges use the same format, with each pair holding two vertex indices that
					// orderVertices walks.
					String edges = extractBetween(token, "edges: (", ")\n");
					Vec2D[] edgesList = parseVectors(Utils.split(edges, "),("));
					
				//read attributes
					token = readLine(inputReader);
					PropertyMap attributes = readAttributes(token);
					
					createGround(world, id, pos, vertices, edgesList, attributes);
				continue;
			}
			
			if(token.trim().equals("COLLISIONS==>"))
			{
				mode_collisionShapes = true;
				continue;
			}
			
			//postion entity
				token = readLine(inputReader);
				// Reached only for lines read while no mode is active. The record's first line,
				// already in token, is not used, and the next five lines follow the collision
				// layout.
				String position = extractBetween(token, "position: (", ")");
				float[] pos = parseVector3(position);
			//dimension
				token = readLine(inputReader);
				String dimension = extractBetween(token, "dimension: (", ")");
				float[] dim = parseVector3(dimension);
			//vertices
				token = readLine(inputReader);
				String verts = extractBetween(token, "vertices: (", ")\n");
				Vec2D[] vertices = parseVectors(Utils.split(verts,"),("));
			//edges
				token = readLine(inputReader);
				String edges = extractBetween(token, "edges: (", ")\n");
				Vec2D[] edgesList = parseVectors(Utils.split(edges, "),("));
			//read attributes
				token = readLine(inputReader);
				PropertyMap attributes = readAttributes(token);
		
			//create polygonShape
				Vec2D[] global = orderVertices(vertices, edgesList);
				PolygonShape shape = new PolygonShape(pos,dim,global, attributes);			
				
			//add shape to entities list
				this.entities.add(shape);
			
		}
		inputReader.close();

	}
	
	/**
	 * Moves the camera by a delta, then clamps x only against the right edge and y against both
	 * edges, testing the top first. Example: with bottom 800 and screen height 320, cameraY 500
	 * ends at 480, because 500 + 320 exceeds 800.
	 */
	public final void moveCamera(float x, float y, float time)
	{
		cameraX += x;
		cameraY += y;
		cameraOffset = cameraOffset;
		
		if(cameraX + CameraConfig.screenWidth > dimensionBottomRight.x)
			cameraX = dimensionBottomRight.x - CameraConfig.screenWidth;
		
		if(cameraY < dimensionTopLeft.y)
			cameraY = dimensionTopLeft.y ;
		else if(cameraY + CameraConfig.screenHeight > dimensionBottomRight.y)
			cameraY = dimensionBottomRight.y - CameraConfig.screenHeight;
	}
	
	/**
	 * Draws each kept polygon shifted by the camera, with the camera truncated to int first; e.g.
	 * x 100.7 with cameraX 30.6 gives (int)(100.7 - 30) = 70. The fifth argument is 7 when
	 * Game.mode is 1 and 1 otherwise. SelectionScreen.selectedBackground 1 to 4 picks one of four
	 * pairs of RGB triples, and any other value picks a fifth pair.
	 */
	public final void render(Graphics g)
	{
		PolygonShape shape;
		for (int i = 0; i < this.entities.size(); i++)
		{
			shape = (PolygonShape)this.entities.get(i);
			if(Game.mode == 1)
			{
				if(SelectionScreen.selectedBackground == 1)
				{
					GameImage.drawPolygon(g, (int)( shape.position[0] + (int)-cameraX), (int)(shape.position[1] + (int)-cameraY), shape.vertices, 7, shape.vertices.length, 0x33, 0x11, 0, 0xD1, 0x67, 0);
				
				} else if(SelectionScreen.selectedBackground == 2)
				{
					GameImage.drawPolygon(g, (int)( shape.position[0] + (int)-cameraX), (int)(shape.position[1] + (int)-cameraY), shape.vertices, 7, shape.vertices.length, 24, 7, 5, 0x54, 0x2A, 0);
				
				} else if(SelectionScreen.selectedBackground == 3)
				{
					GameImage.drawPolygon(g, (int)( shape.position[0] + (int)-cameraX), (int)(shape.position[1] + (int)-cameraY), shape.vertices, 7, shape.vertices.length, 0x1A, 0x21, 12, 135, 246, 202);
				
				} else if(SelectionScreen.selectedBackground == 4)
				{
					GameImage.drawPolygon(g, (int)( shape.position[0] + (int)-cameraX), (int)(shape.position[1] + (int)-cameraY), shape.vertices, 7, shape.vertices.length, 0x22, 0x22, 0x22, 0xFF, 0xFF, 0xFF);
				
				} else
				{
				GameImage.drawPolygon(g, (int)( shape.position[0] + (int)-cameraX), (int)(shape.position[1] + (int)-cameraY), shape.vertices, 7, shape.vertices.length, 106,83,52, 166,218,69);
				}
			} else
			{
				if(SelectionScreen.selectedBackground == 1)
				{
					GameImage.drawPolygon(g, (int)( shape.position[0] + (int)-cameraX), (int)(shape.position[1] + (int)-cameraY), shape.vertices, 1, shape.vertices.length, 0x33, 0x11, 0, 0xD1, 0x67, 0);
				
				} else if(SelectionScreen.selectedBackground == 2)
				{
					GameImage.drawPolygon(g, (int)( shape.position[0] + (int)-cameraX), (int)(shape.position[1] + (int)-cameraY), shape.vertices, 1, shape.vertices.length, 24, 7, 5, 0x54, 0x2A, 0);
				
				} else if(SelectionScreen.selectedBackground == 3)
				{
					GameImage.drawPolygon(g, (int)( shape.position[0] + (int)-cameraX), (int)(shape.position[1] + (int)-cameraY), shape.vertices, 1, shape.vertices.length, 0x1A, 0x21, 12, 0x87, 0xf6, 202);
				
				} else if(SelectionScreen.selectedBackground == 4)
				{
					GameImage.drawPolygon(g, (int)( shape.position[0] + (int)-cameraX), (int)(shape.position[1] + (int)-cameraY), shape.vertices, 1, shape.vertices.length, 0x22, 0x22, 0x22, 0xFF, 0xFF, 0xFF);
				
				} else
				{
				GameImage.drawPolygon(g, (int)( shape.position[0] + (int)-cameraX), (int)(shape.position[1] + (int)-cameraY), shape.vertices, 1, shape.vertices.length, 106,83,52, 166,218,69);
				}
			}
		}
	}

	
	
	/**
	 * Orders the vertices by walking the edges, then makes one body at the origin per consecutive
	 * vertex pair. Each body gets a single edge fixture from position plus vertex i to position
	 * plus vertex i+1. n vertices give n-1 segments, with none from the last vertex back to the
	 * first, and every body shares the name ground_ plus the id.
	 */
	private void createGround(World world, String id, float[] pos, Vec2D[] vertices, Vec2D[] edges, PropertyMap attributes)
	{
		Debug.log("jjj:"+vertices.length);
		//create bodies
		vertices = orderVertices(vertices, edges);
		Debug.log("after:"+vertices.length);
		Vec2D position = new Vec2D(pos[0],pos[1]);  
		
		for (int i = 0; i < vertices.length-1; i++)
		{
			String bodyName = "ground_" + id;
			Body groundBody = PhysicsHelper.createBody(world, bodyName, false, 0,false, new Vec2D(0,0),"", null);
			PhysicsHelper.addEdgeFixture(groundBody, (id + ">edge"+i),
					Utils.scale(Utils.add(position, vertices[i]),1),
					Utils.scale(Utils.add(position, vertices[i+1]),1),
					1,
					1,
					65535, 
					0, 
					1,1, 
					false, 
					0,"", attributes);
		}
	}
	
	
	private void createBody(World world, String id, float[] pos, PropertyMap attributes, InputStreamReader inputReader) throws IOException
	{
		String name = id;
		// Every key read below must be present, because each value goes through a parse call
		// without a null check. Any type other than static passes true as the third argument of
		// createBody.
		String type = (String)attributes.get("type");
		// Converts degrees to radians, e.g. 90 becomes about 1.5708.
		float angle = Float.parseFloat((String)attributes.get("angle")) * 0.0174532925f;
		float angularDamping = Float.parseFloat((String)attributes.get("angularDamping"));
		float angularVelocity = Float.parseFloat((String)attributes.get("angularVelocity"));
		boolean awake = Utils.parseBoolean((String)attributes.get("awake"));
		boolean bullet = Utils.parseBoolean((String)attributes.get("bullet"));
		boolean fixedRotation = Utils.parseBoolean((String)attributes.get("fixedRotation"));
		float linearVelocityX = Float.parseFloat(Utils.split((String)attributes.get("linearVelocity"),",")[0]);
		float linearVelocityY = Float.parseFloat(Utils.split((String)attributes.get("linearVelocity"),",")[1]);
		Vec2D linearVelocity = new Vec2D(linearVelocityX, linearVelocityY); 
		float massDataMass = Float.parseFloat((String)attributes.get("massData-mass"));
		float massDataCenterX = Float.parseFloat(Utils.split((String)attributes.get("massData-center"),",")[0]);
		float massDataCenterY = Float.parseFloat(Utils.split((String)attributes.get("massData-center"),",")[1]);
		Vec2D massDataCenter = new Vec2D(massDataCenterX, massDataCenterY);
		float massDataI = Float.parseFloat((String)attributes.get("massData-I"));
		float linearDamping = Float.parseFloat((String)attributes.get("linearDamping"));
		
		//create the body
		Body body = PhysicsHelper.createBody(world,name, type.equals("static") ? false : true , angle, fixedRotation,Utils.scale(new Vec2D(pos[0],pos[1]), 1),"", attributes);
		
		//create a fixture for body
		//first read shape type
		String id2 = id;
		// Fixture values use hyphenated keys, unlike the underscore keys read for sensors, and
		// none of them has a default.
		float density = Float.parseFloat((String)attributes.get("density"));
		int categoryBits = Integer.parseInt((String)attributes.get("filter-categoryBits"));
		int maskBits = Integer.parseInt((String)attributes.get("filter-maskBits"));
		int groupIndex = Integer.parseInt((String)attributes.get("filter-groupIndex"));
		float friction = Float.parseFloat((String)attributes.get("friction"));
		float restitution = Float.parseFloat((String)attributes.get("restitution"));
		boolean sensor = Utils.parseBoolean((String)attributes.get("sensor"));
		
		String shapeType = (String)attributes.get("shape");
		// The line after the attributes describes the shape, so the shape attribute decides how
		// many more lines this record consumes.
		String next = readLine(inputReader);
		if(shapeType.equals("circle"))
			{	
				// A circle uses this radius line plus exactly one more line. That line is consumed
				// even when it is not a texture line, so it must always be present.
				float radius =  Float.parseFloat(extractBetween(next,"radius: ","\n"));
						
				Vec2D center = new Vec2D(0,0);
			
				PhysicsHelper.addCircleFixture(body, id2, radius, categoryBits, friction, restitution, massDataMass, "", attributes);
				next = readLine(inputReader);
				if(next.startsWith("texture:"))
				{	
					// The corners below are indexed 0 to 3 as (-r,-r), (r,-r), (-r,r), (r,r).
					// Triangles 0,1,3 and 2,0,3 cover the square of side 2r, and uv gives each
					// corner its texture coordinate.
					int[] triangle = {0,1,3,2,0,3};
					Vec2D[] uv = {
								new Vec2D(0,1), new Vec2D(1,1),
								new Vec2D(0,0), new Vec2D(1,0)
								};
					  
					String texName = extractBetween(next, "texture: ", "\n");
					
					Vec2D[] flippedVertices = null;
					flippedVertices = new Vec2D[] { new Vec2D(center.x - radius, center.y - radius), 
							new Vec2D(center.x + radius, center.y - radius), 
							new Vec2D(center.x - radius, center.y + radius), 
							new Vec2D(center.x + radius, center.y + radius)}; 
							
					for(int i=0; i<flippedVertices.length; ++i)
					{
						// Negating y flips the quad vertically for drawing; the physics circle
						// added above is built from the radius alone.
						flippedVertices[i].y = -flippedVertices[i].y;
						flippedVertices[i] = Utils.scale(flippedVertices[i], 1);
					}
					// Optional keys: opacity defaults to 1 and render order to 0.
					float opacity = attributes.get("opacity") == null ? 1 : Float.parseFloat((String) attributes.get("opacity"));
					float renderOrder = attributes.get("renderOrder") == null ? 0 : Float.parseFloat((String) attributes.get("renderOrder"));
					
					GameImage texture = (GameImage)properties.get(texName);
					PhysicsHelper.addTexturedFixture(world, texName, opacity, renderOrder, 1, 1, 0, body, new Vec2D(0,0), null, texture, 0, false, Color.DEFAULT, triangle, uv, flippedVertices, attributes);
				}
				return;
			} 
		
			
			else if(shapeType.equals("polygon"))
			{
				//read vertices
				String verts = extractBetween(next, "vertices: (", ")\n");
				Vec2D[] vertices = parseVectors(Utils.split(verts,"),("));
				for(int i=0; i<vertices.length; i++)
				{
					vertices[i] = Utils.scale(vertices[i],1); 
				} 
				Debug.log("create="+id);
				PhysicsHelper.addPolygonFixture(body, id2, Utils.toPolygonVertices(vertices), categoryBits, friction, restitution, massDataMass, "", attributes);
				
				next = readLine(inputReader);
				// When the line after the vertices starts with triangles:, the uvs and texture
				// lines must follow in that order. Otherwise that line is consumed and ignored.
				if(next.startsWith("triangles:"))
				{
					String tris = extractBetween(next, "triangles: ", "\n");
					String[] tmp = Utils.split(tris, ",");
					int[] triangle = parseInts(tmp);
					
					next = readLine(inputReader);
					
					verts = extractBetween(next, "uvs: (", ")\n");
					Vec2D[] uv = parseVectors(Utils.split(verts, "),("));
					
					next = readLine(inputReader);
					String texName = extractBetween(next, "texture: ", "\n");
					
					for(int i=0; i<vertices.length; ++i)
					{
						// The vertices handed to the textured fixture have their y negated in
						// place.
						vertices[i].y = -vertices[i].y;
						vertices[i] = Utils.scale(vertices[i],1); 
					}
					
					float opacity = attributes.get("opacity") == null ? 1 : Float.parseFloat((String) attributes.get("opacity"));
					float renderOrder = attributes.get("renderOrder") == null ? 0 : Float.parseFloat((String) attributes.get("renderOrder"));
					
					GameImage texture = (GameImage)properties.get(texName);
					
						PhysicsHelper.addTexturedFixture(world, texName,opacity,renderOrder,  1, 1, 0, body, new Vec2D(0,0), null, texture, 0, false, new Color(255,255,255,255), triangle, uv, vertices, attributes);
				}
				return;
		
			}else if(shapeType.equals("edge"))
			{
				//read vertices
				String verts = extractBetween(next, "vertices: (", ")\n");
				Vec2D[] vertices = parseVectors(Utils.split(verts,"),("));
				for(int i=0; i<vertices.length; i++)
				{
					vertices[i] = Utils.scale(vertices[i], 1); 
				}
				
				
				// An edge uses only the first two vertices and reads no further line.
				PhysicsHelper.addEdgeFixture(body, id2, vertices[0], vertices[1], density,categoryBits, maskBits, groupIndex, friction, restitution, sensor, massDataMass, "", attributes);
			}
	}
	

	/**
	 * Ids are matched by prefix in the order bike, coin, clear, and any other prefix is ignored. A
	 * failure while building the vehicle is printed and swallowed, so loading continues without
	 * it.
	 */
	private void createGameObject(World world, String id, float[] pos)
	{
		if(id.startsWith("bike"))
		{
			try
			{
				// selectedCharacter 3 and 2 each pick their own vehicle file; every other value
				// uses the default file.
				if(SelectionScreen.selectedCharacter == 3)
				{
					carFile = "/car_santa.json";
				} else if(SelectionScreen.selectedCharacter == 2)
				{
					carFile = "/car_girl.json";
				} else 
				{
					carFile = "/car.json";
				}
				PhysicsHelper.createVehicle(world, carFile, pos[0], pos[1], true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(id.startsWith("coin"))
		{	
				coinCount++;
				Coin c = new Coin(pos[0], pos[1]);
				EntityManager.objects.add(c);
		}else if(id.startsWith("clear"))
		{
				ClearZone c = new ClearZone(pos[0], pos[1]);
				EntityManager.objects.add(c);
		}
	}
	
	/**
	 * Attaches a textured fixture to an existing body named by the body attribute, so that body's
	 * record must come first. Reads exactly four lines in order: vertices, triangles, uvs,
	 * texture.
	 */
	private void createImage(World world, float[] pos, PropertyMap attributes, InputStreamReader inputReader) throws IOException
	{
		String bodyName = (String)attributes.get("body");
		Body other = (Body)PhysicsHelper.bodies.get(">"+bodyName);
		
		String token = readLine(inputReader);
		String verts = extractBetween(token, "vertices: (", ")\n");
		Vec2D[] vertices = parseVectors(Utils.split(verts,"),("));
		for(int i=0; i<vertices.length; i++)
		{
			// Shifts each vertex by the offset between image and body, then flips y. Example:
			// vertex (1,2), image at (10,5), body at (8,4) gives x = 1 + 10 - 8 = 3 and y = -(2 +
			// 4 - 5) = -1.
			vertices[i].x += - other.getPosition().x + pos[0];
			vertices[i].y += other.getPosition().y - pos[1];
			vertices[i].y = -vertices[i].y;
		} 

		token = readLine(inputReader);
		String tris = extractBetween(token, "triangles: ", "\n");
		String[] tmp = Utils.split(tris, ",");
		int[] triangle = parseInts(tmp);
		
		token = readLine(inputReader);
		
		verts = extractBetween(token, "uvs: (", ")\n");
		Vec2D[] uv = parseVectors(Utils.split(verts, "),("));
		
		
		token = readLine(inputReader);
		String texName = extractBetween(token, "texture: ", "\n");
		
		float opacity = attributes.get("opacity") == null ? 1 : Float.parseFloat((String) attributes.get("opacity"));
		float renderOrder = attributes.get("renderOrder") == null ? 0 : Float.parseFloat((String) attributes.get("renderOrder"));
		
		GameImage texture = (GameImage)properties.get(texName);
		PhysicsHelper.addTexturedFixture(world, texName,opacity,renderOrder,  1, 1, 0, other, Utils.scale(new Vec2D(pos[0],pos[1]), 1), null, texture, 0, false, new Color(255,255,255,255), triangle, uv, vertices, attributes);
	}
	
	private void loadTextures(String line) 
	{
		 // Loads every non-blank name in the comma list from under /mapData/. Each image is cached
		 // under the name exactly as written, spaces included, so texture lines must match that
		 // spelling.
		 String tex = extractBetween(line, "textures: ", "\n");
		 String[] texList = Utils.split(tex,",");
		 
		 for(int i=0; i<texList.length; ++i)
		 {
			 if(!texList[i].trim().equals(""))
			 {
				Debug.log("Loading Texture: " + texList[i],(short)1);
				GameImage texture = new GameImage("/mapData/"+texList[i]);
				properties.put(texList[i], texture);
			}
		}
	}
	
	/**
	 * Reads one line a char at a time, dropping carriage returns and keeping the line feed. A last
	 * line without a line feed gets one added, so every non-null result ends in a newline. Returns
	 * null only at end of stream with nothing read.
	 */
	private static String readLine(InputStreamReader in) throws IOException
	{
		StringBuffer buffer = new StringBuffer("");
		
		int charCode = -1;
		
		while((charCode = in.read()) != -1)
		{
			if(charCode == 13)
				continue;
			
			if(charCode == 10)
			{
				buffer.append('\n');
				break;
			}
			buffer.append((char)charCode) ;
		}
		
		if(charCode == -1 && buffer.length() == 0)
			return null;
		
		if(charCode == -1)
			buffer.append('\n');
		
		return buffer.toString();
	}
	
	/**
	 * Both markers are searched from the start of str, so the end marker must not occur before the
	 * start marker. Example: position: (1.5,2,0) plus newline, with markers "position: (" and ")",
	 * gives 1.5,2,0. Returns null if either marker is missing.
	 */
	private static String extractBetween(String str, String start, String end)
	{
		int sPt = str.indexOf(start);
		int ePt = str.indexOf(end);
		
		if(sPt == -1 || ePt == -1)
			return null;
		
		return str.substring(sPt + start.length(),ePt);
	}
	
	/**
	 * Needs at least three comma-separated numbers; whitespace around each one is trimmed.
	 */
	private static float[] parseVector3(String vector3)
	{
		String[] vals = Utils.split(vector3, ",");
		return new float[] {Float.parseFloat(vals[0].trim()), 
							Float.parseFloat(vals[1].trim()), 
							Float.parseFloat(vals[2].trim())};
	}
	
	private Vec2D[] parseVectors(String[] vecs)
	{
		// Each element must be an x,y pair, and the result holds one Vec2D per element in the same
		// order.
		Vec2D[] result = new Vec2D[vecs.length];
		
		for (int i = 0; i < vecs.length; i++) 
		{
			String[] vals = Utils.split(vecs[i], ",");
			float[] v = {Float.parseFloat(vals[0].trim()), Float.parseFloat(vals[1].trim())};
			result[i] = new Vec2D(v[0],v[1]);
		}
		
		return result;
	}
	
	/**
	 * Unlike the float parsers, these strings are not trimmed, so Integer.parseInt throws if a
	 * triangle list contains spaces.
	 */
	private static int[] parseInts(String[] ints)
	{
		int[] result = new int[ints.length];
		
		for (int i = 0; i < result.length; i++) 
		{
			result[i] = Integer.parseInt(ints[i]);
		}
		
		return result;
	}
	
	/**
	 * Parses attributes: (k=v);(k2=v2) into a map of string values; e.g. the inner text
	 * density=1);(friction=0.5 splits on ");(" into two key=value pairs. A line without the marker
	 * gives an empty map.
	 */
	private PropertyMap readAttributes(String line)
	{
		PropertyMap result = new PropertyMap();
		
		String attribs = extractBetween(line, "attributes: (", ")\n");
		if(attribs != null)
		{
			String[] splits = Utils.split(attribs, ");(");
			for (int i = 0; i < splits.length; i++) 
			{
				String[] pair = Utils.split(splits[i], "=");
				result.put(pair[0],pair[1]);
			}
		}
		return result;
	}
	
	/**
	 * Chains vertices by following edges given as vertex-index pairs, starting from the first
	 * edge's x. At each vertex it takes the first edge not yet marked with x = -99 and moves to
	 * that edge's other end. Example: edges (0,1),(1,2),(2,3),(3,0) give the vertex order 0,1,2,3.
	 */
	private Vec2D[] orderVertices(Vec2D[] inPoints,Vec2D[] edges)
	{
		Vec2D[] sorted = new Vec2D[inPoints.length];
		
		//work on a copy of the edge list
		Vec2D[] edgeList = new Vec2D[edges.length];
		// The copy is shallow, so the -99 marks are written into the caller's Vec2D objects.
		System.arraycopy(edges, 0, edgeList, 0, edges.length);
		
		int index = (int)edgeList[0].x;
		
		for (int i = 0; i < inPoints.length-1; i++) 
		{
			sorted[i] = inPoints[index];
			Vec2D cEdge = null;
			for (int j = 0, edgesLen = edgeList.length; j < edgesLen; j++) 
			{
				if((edgeList[j].x==index || edgeList[j].y==index))
				{
					if(edgeList[j].x!=-99)
					{
						cEdge = edgeList[j];
						break;
					}
				}
			}
			
			// A vertex with no unused edge stops the walk early. Slots not reached stay null,
			// except the last one, which still receives the current vertex.
			if(cEdge==null)
				break;
			
			int cPt;
			if(cEdge.x == index)
			{
				cPt = (int)cEdge.y;
			} else
			{
				cPt = (int)cEdge.x;
			}
			//mark edge as used
			cEdge.x = -99;
			
			index = cPt;
		}
		
		sorted[inPoints.length-1] = inPoints[index]; 
		return sorted;
	}
	
	/**
	 * Wraps the checked ClassNotFoundException in NoClassDefFoundError, so callers need no try
	 * block.
	 */
	private static Class loadClass(String str) {
    	try {
    		return Class.forName(str);
    	} catch (ClassNotFoundException e) {
    		throw new NoClassDefFoundError(e.getMessage());
    	}
	}
}
